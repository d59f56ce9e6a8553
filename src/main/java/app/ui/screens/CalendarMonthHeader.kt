/*
 * Renders a calendar header row with a previous button, the month and year title and a next
 * button, centred both ways. The class captures the month, year, coroutine scope, both calendar
 * states and the view-mode state when it is built, and is then called like a composable through
 * its invoke operator. Both buttons get the same scope and states. They differ only in the
 * trailing 0 or 1 passed to CalendarNavButtonAction, with 0 beside the previous icon and 1 beside
 * the next icon.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.talravel.todomaster.domain.model.CalenderViewMode
import kotlinx.coroutines.CoroutineScope
import java.time.Month
import java.time.format.TextStyle
import java.util.Locale

class CalendarMonthHeader(
    private val month: Month,
    private val year: Int,
    private val fontSize: TextUnit,
    private val scope: CoroutineScope,
    private val monthState: CalendarState,
    private val weekState: WeekCalendarState,
    private val modeState: MutableState<CalenderViewMode>
) {

    @Composable
    operator fun invoke() {
        Row(
            Modifier.fillMaxWidth(),
            Arrangement.Center,
            Alignment.CenterVertically
        ) {
            IconButton(
                CalendarNavButtonAction(scope, monthState, weekState, modeState, 0),
                content = CalendarIconContent.previous
            )
            // The month name comes from the default locale in its full form. For example,
            // Month.MARCH under an English locale reads "March", followed by a space and the year.
            Text(
                text = "${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} $year",
                modifier = Modifier.padding(horizontal = 8.dp),
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily.SansSerif
            )
            IconButton(
                CalendarNavButtonAction(scope, monthState, weekState, modeState, 1),
                content = CalendarIconContent.next
            )
        }
    }
}
