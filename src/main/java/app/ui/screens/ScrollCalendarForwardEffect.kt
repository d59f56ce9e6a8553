package app.ui.screens

import androidx.compose.runtime.MutableState
import calendar.CalendarDataSource
import calendar.CalendarSelection
import com.talravel.todomaster.domain.model.CalenderViewMode

internal class ScrollCalendarForwardEffect(
    private val `$calendarState`: CalendarDataSource,
    private val `$calendarLazyState`: CalendarSelection,
    private val `$viewMode$delegate`: MutableState<CalenderViewMode?>,
) {
    suspend operator fun invoke() {
        // MONTHLY moves one month past the visible month. Any other mode, including null, moves
        // one week past the first day of the visible week.
        if (`$viewMode$delegate`.value === CalenderViewMode.MONTHLY) {
            val month = `$calendarState`.visibleMonth.value.yearMonth.plusMonths(1L)
            val position: Int? = `$calendarState`.indexOfMonth(month)
            // A month that is not in the list yields null, and then nothing scrolls.
            if (position != null) {
                `$calendarState`.listState.scrollToItem(position)
            }
        } else {
            // The visible week needs at least one day, otherwise days[0] throws.
            val date = `$calendarLazyState`.visibleWeek.value.days[0].date.plusWeeks(1L)
            val position: Int? = `$calendarLazyState`.indexOfWeek(date)
            if (position != null) {
                `$calendarLazyState`.listState.scrollToItem(position)
            }
        }
    }
}
