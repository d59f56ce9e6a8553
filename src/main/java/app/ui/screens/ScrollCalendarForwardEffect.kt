/*
 * Scrolls the calendar one step forward from the first visible period: one month in monthly mode,
 * one week otherwise.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.talravel.todomaster.domain.model.CalenderViewMode

internal class ScrollCalendarForwardEffect(
    private val monthState: CalendarState,
    private val weekState: WeekCalendarState,
    private val modeState: MutableState<out CalenderViewMode?>,
) {
    suspend operator fun invoke() {
        // The mode is compared by identity, so null or any other mode takes the week branch.
        if (modeState.value === CalenderViewMode.MONTHLY) {
            val month = monthState.firstVisibleMonth.yearMonth.plusMonths(1L)
            // A month that is not in the calendar's range does not scroll.
            monthState.scrollToMonth(month)
        } else {
            // Adding seven days to the first day of the first visible week lands inside the next
            // week.
            val date = weekState.firstVisibleWeek.days[0].date.plusWeeks(1L)
            weekState.scrollToWeek(date)
        }
    }
}
