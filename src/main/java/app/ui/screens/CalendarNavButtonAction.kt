/*
 * Click handler for the calendar arrow buttons that launches a coroutine in the given scope to
 * scroll the month or week calendar, depending on the current view mode.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.CalenderViewMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState

class CalendarNavButtonAction(
    private val scope: CoroutineScope,
    private val monthState: CalendarState,
    private val weekState: WeekCalendarState,
    private val modeState: MutableState<CalenderViewMode>,
    private val kind: Int
) : () -> Unit {

    // kind 0 scrolls to the previous month or week, any other value to the next one
    override fun invoke() {
        if (kind == 0) {
            // ScrollToPreviousPeriod already fits the launch block type, so it is passed in
            // directly; each click starts a new coroutine that lives only as long as scope.
            scope.launch(block = ScrollToPreviousPeriod(monthState, weekState, modeState))
        } else {
            scope.launch { ScrollCalendarForwardEffect(monthState, weekState, modeState)() }
        }
    }
}
