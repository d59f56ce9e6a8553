/*
 * Draws one calendar cell, as a week-calendar day or a month-calendar day depending on the mode
 * fixed at construction. The selected Date is converted to a LocalDate in the system default zone
 * and compared with the cell's date. Days found in selectedDates get an indicator in the view
 * model's current color. Clicks go to a StateSetterLambda bound to selectedDate, which is
 * remembered while that state object stays the same.
 */
package app.ui.screens

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.ui.MonthDayView
import app.ui.StateSetterLambda
import app.ui.WeekDayView
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.WeekDay
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

class CalendarDayContent(
    private val selectedDates: Set<LocalDate>,
    private val viewModel: TaskViewModel,
    private val selectedDate: MutableState<Date?>,
    private val mode: Int
) {
    @Composable
    operator fun invoke(scope: BoxScope, day: Any) {
        // Mode 0 draws a day of the week calendar, any other mode a day of the month calendar
        when (mode) {
            0 -> {
                // The day must match the mode: mode 0 expects a WeekDay, and anything else throws
                // ClassCastException.
                val weekDay = day as WeekDay
                // A null selection gives null, which never equals a date, so no cell is
                // highlighted. Because the device zone is used, an instant at 02:00 UTC becomes
                // 21:00 of the previous day at UTC-5, and that previous day is highlighted.
                val isSelected = selectedDate.value?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate() == weekDay.date
                // In week mode, membership in selectedDates is passed as inMonth, not as the
                // selection, so it only drives the indicator styling.
                val hasTaskIndicator = selectedDates.contains(weekDay.date)
                // Packing the color to ARGB and unpacking it gives a Color built from the sRGB int
                // of the current value.
                val colorValue = Color(viewModel.colorFlow.value.toArgb())
                
                // Keying remember on selectedDate keeps one click handler across recompositions
                // until a different state object is passed.
                WeekDayView(
                    day = weekDay,
                    selected = isSelected,
                    inMonth = hasTaskIndicator,
                    monthColor = colorValue,
                    onClick = remember(selectedDate) { StateSetterLambda(selectedDate, 17) }
                )
            }
            else -> {
                // Any mode other than 0 needs a CalendarDay here, so passing a WeekDay in this
                // mode throws ClassCastException.
                val calendarDay = day as CalendarDay
                val isSelected = selectedDate.value?.toInstant()?.atZone(ZoneId.systemDefault())?.toLocalDate() == calendarDay.date
                // In month mode the same membership test shows a dot drawn in the view model's
                // color.
                val hasTaskIndicator = selectedDates.contains(calendarDay.date)
                val colorValue = Color(viewModel.colorFlow.value.toArgb())
                
                // dotSelected is fixed to false; MonthDayView greys out days of other months.
                MonthDayView(
                    day = calendarDay,
                    isSelectedDay = isSelected,
                    showDot = hasTaskIndicator,
                    dotSelected = false,
                    dotColor = colorValue,
                    onClickDay = remember(selectedDate) { StateSetterLambda(selectedDate, 18) }
                )
            }
        }
    }
}
