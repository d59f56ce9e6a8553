/*
 * Scrolls a calendar back one period, by a month in MONTHLY mode and by a week in any other mode.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.CalenderViewMode
import kotlinx.coroutines.CoroutineScope
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState

class ScrollToPreviousPeriod(
    private val monthState: CalendarState,
    private val weekState: WeekCalendarState,
    private val modeState: MutableState<CalenderViewMode>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isMonthly = modeState.value == CalenderViewMode.MONTHLY
        if (isMonthly) {
            // minusMonths carries across years, so a first visible January targets December of the
            // year before.
            val previousMonth = monthState.firstVisibleMonth.yearMonth.minusMonths(1L)
            // A month outside the calendar's range does not scroll; the target is aligned with
            // the start of the list.
            monthState.scrollToMonth(previousMonth)
        } else {
            // days[0] is the first day of the first visible week, so subtracting one week lands on
            // the first day of the week before it.
            val previousWeekStart = weekState.firstVisibleWeek.days[0].date.minusWeeks(1L)
            weekState.scrollToWeek(previousWeekStart)
        }
    }
}
