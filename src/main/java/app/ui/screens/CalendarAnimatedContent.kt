/*
 * Draws a horizontally scrolling month calendar inside an animated section. Each invocation builds
 * one CalendarDayContent from the selected dates, view model and expanded-date state, and
 * HorizontalCalendar calls it for every day cell, with month headers taken from
 * CalendarIconContent.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.LocalDate
import java.util.Date

class CalendarAnimatedContent(
    val content: CalendarState,
    val selectedIds: Set<LocalDate>,
    val viewModel: TaskViewModel,
    val expandedState: MutableState<Date?>)
{
    @Composable
    operator
    fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.padding(horizontal = 10.dp)
        // One instance is built per invocation and shared by all day cells. The lambda below
        // forwards its receiver scope and the day to it.
        val dayContent = CalendarDayContent(
                selectedIds,
                viewModel,
                expandedState,
                1)
        // Paged scrolling stays off: the library's pager needs Compose 1.6.
        HorizontalCalendar(
            modifier,
            content,
            calendarScrollPaged = false,
            dayContent = { dayContent(this, it) },
            monthHeader = CalendarIconContent.headerContent)
    }
}
