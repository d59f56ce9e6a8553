package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.CalenderViewMode
import kotlinx.coroutines.CoroutineScope
import calendar.CalendarDataSource
import weekcalendar.CalendarSelection

class ScrollToPreviousPeriod(
    private val monthState: CalendarDataSource,
    private val weekState: CalendarSelection,
    private val modeState: MutableState<CalenderViewMode>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val isMonthly = modeState.value == CalenderViewMode.MONTHLY
        if (isMonthly) {
            // Month mode steps back one month from the first visible month.
            val previousMonth = monthState.firstVisibleMonth.value.yearMonth.minusMonths(1L)
            val position = monthState.getScrollIndex(previousMonth)
            // When no index is found, nothing scrolls and the list stays where it is.
            if (position != null) {
                // An offset of 0 aligns the target item with the start of the list.
                monthState.listState.scrollToItem(position, 0)
            }
        } else {
            // Week mode moves the first day of the first visible week back seven days.
            val previousWeekStart = weekState.firstVisibleWeek.value.days[0].date.minusWeeks(1L)
            val position = weekState.getScrollIndex(previousWeekStart)
            if (position != null) {
                weekState.listState.scrollToItem(position, 0)
            }
        }
    }
}
