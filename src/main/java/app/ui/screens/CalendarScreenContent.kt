/*
 * Lays out the calendar screen as a header band holding either the week or the month calendar,
 * chosen by the view mode, above a task area. When there are no tasks at all, a centred message
 * replaces the list. Otherwise, tasks are narrowed to those created on the selected day and handed
 * to a lazy list. Every state holder belongs to the caller and is passed straight down.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.CalenderViewMode
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.compose.weekcalendar.WeekCalendarState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Reads viewMode, tasks and selectedDate during composition, so a change to any of them redraws
 * this content.
 */
@Composable
fun CalendarScreenContent(
    paddingValues: PaddingValues,
    viewMode: MutableState<CalenderViewMode>,
    weekPanel: WeekCalendarState,
    selectedIds: Set<LocalDate>,
    viewModel: TaskViewModel,
    selectedDate: MutableState<Date?>,
    monthPanel: CalendarState,
    tasks: State<List<TaskModel>>,
    context: Context,
    navController: NavHostController,
    expandedState: MutableState<Any?>,
    snackbarHostState: SnackbarHostState,
) {
    Column(
        Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colorScheme.background)
            .padding(paddingValues = paddingValues),
        Arrangement.Top
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = MaterialTheme.colorScheme.primaryContainer),
            Arrangement.Top
        ) {
            // The two visibility conditions exclude each other, so at most one calendar shows
            // while the other animates out. The builder returns a content lambda, which is invoked
            // with this animated scope.
            AnimatedVisibility(visible = (viewMode.value == CalenderViewMode.WEEKLY)) {
                CalendarVisibilityContent(
                    weekPanel,
                    selectedIds,
                    viewModel,
                    selectedDate
                )(this)
            }

            AnimatedVisibility(visible = (viewMode.value == CalenderViewMode.MONTHLY)) {
                CalendarAnimatedContent(
                    monthPanel,
                    selectedIds,
                    viewModel,
                    selectedDate
                )(this)
            }

            Spacer(modifier = Modifier.height(8.dp))
        }

        // The check is on the whole task list, not the filtered one. If other days have tasks, a
        // day with none shows an empty list rather than this message.
        if (tasks.value.isEmpty()) {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Headline
                Text(
                    text = context.getString(R.string.no_tasks_available),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.SemiBold,
                    textAlign = TextAlign.Center
                )

                // Sub Headline
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = context.getString(R.string.start_task),
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 14.sp,
                    fontFamily = FontFamily.SansSerif,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        } else {
            Spacer(modifier = Modifier.height(16.dp))

            // Reduces the selected Date to a day in the device's time zone. With no selection this
            // is null, so no task matches and the list stays empty. For example, a task created at
            // 23:30 local time and a selection at 08:00 on the same day both become that LocalDate
            // and match, while a task created at 00:10 the next day does not.
            val localDate = selectedDate.value
                ?.toInstant()
                ?.atZone(ZoneId.systemDefault())
                ?.toLocalDate()

            // Only tasks created on the selected day; tasks without a creation date are left out
            val filteredTasks = tasks.value.filter { task ->
                task.creationDate
                    ?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate() == localDate }
                    ?: false
            }

            // The filtered tasks are copied into a new ArrayList for the item builder, which also
            // receives the expanded state and snackbar host unchanged.
            LazyColumn(
                content = TaskListItemsLambda(
                    ArrayList(filteredTasks),
                    viewModel,
                    navController,
                    expandedState,
                    snackbarHostState,
                    context
                )
            )
        }
    }
}
