package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.LocalDate

class CalendarVisibilityContent(
    private val weekState: WeekCalendarState,
    private val selectedSet: Set<LocalDate>,
    private val viewModel: TaskViewModel,
    private val state: MutableState<*>
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.padding(horizontal = 10.dp)
        // Mode 0 selects the week-day view. The state cast is unchecked, so the state must hold a
        // Date or null.
        val lambdaContent = CalendarDayContent(selectedSet, viewModel, state as MutableState<java.util.Date?>, 0)

        // The calendar row uses a 10dp horizontal padding and draws each day with the content
        // above. Paged scrolling stays off: the library's pager needs Compose 1.6.
        WeekCalendar(modifier, weekState, calendarScrollPaged = false, dayContent = { lambdaContent(this, it) })
    }
}
