/*
 * Shows tasks on a month or week calendar: the task list is reduced to the set of local dates that
 * have a task created on them, and both calendar states are kept at once, so switching mode keeps
 * each one's position. The header reads its month from whichever calendar the mode shows. A tap on
 * the header resets the mode, then scrolls back to today.
 */
package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.todo.reminder.ShowSnackBarMessage
import app.ui.StateResetHandler
import app.ui.state.TaskFilterDefault
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.talravel.todomaster.domain.model.CalenderViewMode
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.temporal.WeekFields
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

/**
 * The "calender" route: CalendarScreen's states laid out by CalendarMonthHeader (previous, month
 * and year, next) and CalendarScreenContent (the week or month calendar, then the tasks created on
 * the selected day). A tap on the header switches between month and week and returns to today.
 */
@Composable
fun CalenderScreenRefactored(navController: NavHostController) {
    val viewModel: TaskViewModel = hiltViewModel()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val selectedDate = remember { mutableStateOf<Date?>(Date()) }
    val tasks = viewModel.tasks.collectAsState()
    // Recomputed only when the list changes. Tasks without a creationDate are skipped, and each
    // epoch-millis stamp becomes a date in the device zone, so a task created at 23:30 local time
    // marks that day. The set keeps one entry per day however many tasks share it.
    val taskDates = remember(tasks.value) {
        tasks.value.mapNotNull { task ->
            task.creationDate?.let { Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate() }
        }.toSet()
    }
    val viewMode = remember { mutableStateOf(CalenderViewMode.MONTHLY) }
    // Starts as false; ShowSnackBarMessage gets expandedState.value == true, so any other value,
    // null included, keeps the undo snackbar hidden.
    val expandedState = remember { mutableStateOf<Any?>(false) }
    val firstDayOfWeek = remember { WeekFields.of(Locale.getDefault()).firstDayOfWeek }
    val currentMonth = remember { YearMonth.now() }
    val monthState = rememberCalendarState(
        currentMonth.minusMonths(60L), currentMonth.plusMonths(120L), currentMonth, firstDayOfWeek
    )
    val today = remember { LocalDate.now() }
    // 21900 days is 60 × 365 and 43800 is 120 × 365, so the week strip reaches about 60 years back
    // and 120 ahead, while the month pager spans 5 years back and 10 ahead.
    val weekState = rememberWeekCalendarState(
        today.minusDays(21900L), today.plusDays(43800L), firstDayOfWeek = firstDayOfWeek
    )
    // In week mode the title month is that of the first visible day: a week from 28 April to 4 May
    // titles April.
    val visibleMonth = if (viewMode.value == CalenderViewMode.WEEKLY) {
        YearMonth.from(weekState.firstVisibleWeek.days[0].date)
    } else {
        monthState.firstVisibleMonth.yearMonth
    }
    // A 320 dp wide screen gets the 15 sp title; 360 dp or wider gets 20 sp.
    val titleSize = if (LocalConfiguration.current.screenWidthDp >= 360) 20.sp else 15.sp
    // A deleted task's card sets expandedState (StateResetHandler kind 5): the undo snackbar shows.
    val taskUiState = viewModel._isReminderTriggered.collectAsState(TaskFilterDefault)
    ShowSnackBarMessage(
        context,
        taskUiState.value,
        viewModel,
        snackbarHostState,
        expandedState.value == true,
        onDismissSnackBar = { expandedState.value = false }
    )
    Scaffold(
        topBar = {
            Box(Modifier.clickable {
                // The cast fits viewMode to StateResetHandler's MutableState<Any?>; generics are
                // erased, so it cannot fail at runtime.
                @Suppress("UNCHECKED_CAST")
                StateResetHandler(viewMode as MutableState<Any?>, 4)()
                // The coroutine runs after the handler and reads viewMode.value only then, so it
                // scrolls the calendar of whatever mode the handler left.
                coroutineScope.launch {
                    if (viewMode.value == CalenderViewMode.WEEKLY) {
                        weekState.animateScrollToWeek(LocalDate.now())
                    } else {
                        monthState.animateScrollToMonth(YearMonth.now())
                    }
                }
            }) {
                CalendarMonthHeader(
                    visibleMonth.month, visibleMonth.year, titleSize, coroutineScope, monthState, weekState, viewMode
                )()
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding ->
            CalendarScreenContent(
                padding, viewMode, weekState, taskDates, viewModel, selectedDate, monthState, tasks, context,
                navController, expandedState, snackbarHostState
            )
        }
    )
}
