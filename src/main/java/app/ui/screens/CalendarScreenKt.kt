/*
 * Shows a calendar of tasks that switches between a month grid and a week strip, and lists under
 * it the tasks created on the chosen day. CalendarScreen reads the task list from the view model
 * and marks in bold each day that has a task. A tapped day becomes start-of-day millis, which
 * filterByDate compares with each task's creation day. Each listed task is drawn by
 * TaskOverviewItem, which builds the card colours and shows the checklist or description, the
 * dates and the favourite and reminder icons. Its long-press menu and delete dialog call back into
 * the view model.
 */
package app.ui.screens

import android.content.Intent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.kizitonwose.calendar.compose.HorizontalCalendar
import com.kizitonwose.calendar.compose.WeekCalendar
import com.kizitonwose.calendar.compose.rememberCalendarState
import com.kizitonwose.calendar.compose.weekcalendar.rememberWeekCalendarState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.CalenderViewMode
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.temporal.WeekFields
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.theme.AppFontFamily
import app.theme.LightTaskColor
import app.todo.reminder.ShowSnackBarMessage
import app.todo.reminder.ShowConfirmationDialog
import app.todo.reminder.TaskOptionsMenu
import app.ui.DisplayCheckListItem
import app.ui.state.TaskFilterDefault
import kotlinx.coroutines.launch

@Composable
fun CalendarScreen(
    navController: NavHostController,
    model: TaskViewModel?
) {
    // The screen always works on the view model that hiltViewModel provides, and this one instance
    // is passed down to every TaskOverviewItem.
    val viewModel: TaskViewModel = hiltViewModel()
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    // rememberSaveable keeps the chosen day across configuration changes. It starts at the current
    // time, so the list first shows the tasks created today.
    val selectedDate = rememberSaveable { mutableStateOf(System.currentTimeMillis()) }
    // Until the flow emits, the list is empty, so no day is bold and no task is listed on the
    // first frame.
    val tasks = viewModel.tasks.collectAsState(emptyList())
    val taskUiState = viewModel._isReminderTriggered.collectAsState(TaskFilterDefault)
    // Tasks created on the selected day
    val selectedDateTasks = remember {
        // derivedStateOf reads both tasks.value and selectedDate.value, so the filtered list is
        // rebuilt when either the task list or the chosen day changes, not on every recomposition.
        derivedStateOf { filterByDate(tasks.value, false, selectedDate.value) }
    }
    // Days that have at least one task
    val taskDates = remember(tasks.value) {
        val list = ArrayList<LocalDate>()
        for (task in tasks.value) {
            val creationDate: Number? = task.creationDate
            val date = if (creationDate != null) {
                Instant.ofEpochMilli(creationDate.toLong()).atZone(ZoneId.systemDefault()).toLocalDate()
            } else {
                null
            }
            if (date != null) {
                list.add(date)
            }
        }
        list.toSet()
    }
    val viewMode = remember { mutableStateOf(CalenderViewMode.MONTHLY) }
    // Both calendars share the locale's first weekday, so the week strip and the month grid put
    // the same weekday in each column.
    val firstDayOfWeek = remember { WeekFields.of(Locale.getDefault()).firstDayOfWeek }
    val currentMonth = remember { YearMonth.now() }
    // The month calendar can scroll from 60 months before the current month to 120 months after
    // it.
    val startMonth = remember { currentMonth.minusMonths(60L) }
    val endMonth = remember { currentMonth.plusMonths(120L) }
    val monthState = rememberCalendarState(
        startMonth = startMonth,
        endMonth = endMonth,
        firstVisibleMonth = currentMonth,
        firstDayOfWeek = firstDayOfWeek
    )
    val today = remember { LocalDate.now() }
    // The week calendar's range is counted in days from today instead of in months, and it uses
    // the same first weekday.
    val startDate = remember { today.minusDays(21900L) }
    val endDate = remember { today.plusDays(43800L) }
    val weekState = rememberWeekCalendarState(
        startDate = startDate,
        endDate = endDate,
        firstDayOfWeek = firstDayOfWeek
    )
    // In week mode the title follows the first day of the first visible week. A week running from
    // the 29th of one month to the 4th of the next is titled with the earlier month.
    val visibleMonth: YearMonth = if (viewMode.value == CalenderViewMode.WEEKLY) {
        val firstDay = weekState.firstVisibleWeek.days[0].date
        YearMonth.of(firstDay.year, firstDay.month)
    } else {
        monthState.firstVisibleMonth.yearMonth
    }
    val month = visibleMonth.month
    val year = visibleMonth.year
    val showAddTask = rememberSaveable { mutableStateOf(false) }
    // Narrow screens under 360dp get a 15sp title instead of 20sp so the month name and year fit
    // on one line.
    val titleSize = if (LocalConfiguration.current.screenWidthDp >= 360) 20.sp else 15.sp
    // Called on every recomposition with the current reminder state. Dismissing the snackbar
    // resets showAddTask to false.
    ShowSnackBarMessage(
        context,
        taskUiState.value,
        viewModel,
        snackbarHostState,
        showAddTask.value,
        onDismissSnackBar = { showAddTask.value = false }
    )

    Scaffold(
        topBar = {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${month.getDisplayName(TextStyle.FULL, Locale.getDefault())} $year",
                    fontSize = titleSize,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clickable {
                        // The mode is switched before the coroutine starts, so the check inside it
                        // sees the new mode and scrolls the calendar that is now on screen back to
                        // the current week or month.
                        viewMode.value = if (viewMode.value == CalenderViewMode.WEEKLY) {
                            CalenderViewMode.MONTHLY
                        } else {
                            CalenderViewMode.WEEKLY
                        }
                        coroutineScope.launch {
                            if (viewMode.value == CalenderViewMode.WEEKLY) {
                                weekState.animateScrollToWeek(LocalDate.now())
                            } else {
                                monthState.animateScrollToMonth(YearMonth.now())
                            }
                        }
                    }
                )
            }
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding ->
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(padding)
            ) {
                // Turns the tapped LocalDate into midnight millis in the device zone. filterByDate
                // formats that value back to a day string, so any time within the same day gives
                // the same result.
                val onDayClick: (LocalDate) -> Unit = { day ->
                    selectedDate.value = day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
                }
                if (viewMode.value == CalenderViewMode.WEEKLY) {
                    WeekCalendar(
                        state = weekState,
                        dayContent = { day ->
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .clickable { onDayClick(day.date) },
                                contentAlignment = Alignment.Center
                            ) {
                                // A day is bold when taskDates holds it, meaning at least one task
                                // was created on that date.
                                Text(
                                    text = day.date.dayOfMonth.toString(),
                                    fontWeight = if (day.date in taskDates) FontWeight.Bold else FontWeight.Normal
                                )
                            }
                        }
                    )
                } else {
                    HorizontalCalendar(
                        state = monthState,
                        dayContent = { day ->
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .clickable { onDayClick(day.date) },
                                contentAlignment = Alignment.Center
                            ) {
                                Text(
                                    text = day.date.dayOfMonth.toString(),
                                    fontWeight = if (day.date in taskDates) FontWeight.Bold else FontWeight.Normal
                                )
                            }
                        }
                    )
                }
                LazyColumn {
                    // filterByDate returns a list of Any, so each element is cast back to
                    // TaskModel before it is drawn.
                    items(selectedDateTasks.value) { element ->
                        val task = element as TaskModel
                        // The empty onSnackBarShow means confirming a delete from this screen
                        // triggers no extra callback here.
                        TaskOverviewItem(
                            task,
                            viewModel,
                            navController,
                            onSnackBarShow = {},
                            snackBarHostState = snackbarHostState,
                            onCancelOverdue = { viewModel.deleteTask(task.copy(dueDate = null)) }
                        )
                    }
                }
            }
        }
    )
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun TaskOverviewItem(
    task: TaskModel,
    taskViewModel: TaskViewModel,
    navController: NavHostController,
    onSnackBarShow: () -> Unit,
    snackBarHostState: SnackbarHostState,
    onCancelOverdue: () -> Unit
) {
    val coroutineScope = rememberCoroutineScope()
    // Maps a category to the colour of the strip on the card's left edge. A category that is
    // missing from the map falls back to onPrimary.
    val categoryColors = taskViewModel.expirationMapCopy.collectAsState(emptyMap())
    val isClicked = rememberSaveable { mutableStateOf(false) }
    // Holds the id of the task whose menu is open. A long press sets it, and every menu action or
    // a dismiss clears it to null.
    val menuTaskId = remember { mutableStateOf<Int?>(null) }
    // A null or empty gradient list both count as having no gradient, so the card then uses a
    // solid brush of task.color.
    val gradientColor = task.gradientColor.takeIf { !it.isNullOrEmpty() }
    // White is replaced by the theme colour so the card stays visible
    val brush: Brush = if (gradientColor == null) {
        SolidColor(Color(task.color).takeIf { it != Color.White } ?: MaterialTheme.colorScheme.onPrimary)
    } else {
        // Each gradient stop gets the same white-to-theme swap as the solid colour, and the stops
        // are spread from left to right in list order.
        val colors = gradientColor.map { single ->
            Color(single).takeIf { it != Color.White } ?: MaterialTheme.colorScheme.onPrimary
        }
        Brush.horizontalGradient(colors)
    }
    val context = LocalContext.current
    val showDeleteDialog = remember { mutableStateOf(false) }
    // Tasks with no entry in the checklist map get an empty list, so a checklist task without
    // items shows no rows.
    val checkList = taskViewModel.checkListItemsByTask[task.id] ?: emptyList()
    // Keyed on task.id, so selectTask runs once when the item enters composition and again only if
    // the item is reused for a different task.
    LaunchedEffect(task.id) { taskViewModel.selectTask(task) }
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        val categoryColor = categoryColors.value[task.category] ?: MaterialTheme.colorScheme.onPrimary
        // Cards in the light task colour get a black outline
        val firstGradientColor = task.gradientColor?.firstOrNull()?.let { Color(it) }
        // The check covers both card styles: a solid brush equal to LightTaskColor, or a gradient
        // whose first stop is that colour.
        val outline = if (brush == SolidColor(LightTaskColor) || firstGradientColor == LightTaskColor) {
            Modifier.border(1.dp, Color.Black, RoundedCornerShape(8.dp))
        } else {
            Modifier
        }
        // Modifier order shapes the card. The outer padding is a margin outside the category
        // background, then the outline is drawn, and the final 10dp start padding leaves a 10dp
        // category-coloured strip visible to the left of the inner brush.
        Column(
            modifier = Modifier
                .combinedClickable(
                    onLongClick = { menuTaskId.value = task.id },
                    onClick = { isClicked.value = true }
                )
                .padding(12.dp, 4.dp)
                .background(categoryColor, RoundedCornerShape(8.dp, 10.dp, 10.dp, 8.dp))
                .then(outline)
                .padding(start = 10.dp)
        ) {
            // The inner column rounds only its right corners, so it joins the category strip with
            // a straight edge on the left.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(brush, RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
                    .padding(12.dp, 8.dp)
            ) {
                Text(
                    text = task.title,
                    color = MaterialTheme.colorScheme.onSurface,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = AppFontFamily,
                    textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None
                )
                Spacer(Modifier.height(4.dp))
                // A checklist task shows its items in place of the description. A non-checklist
                // task with an empty description shows only its title.
                if (task.isCheck) {
                    for (element in checkList) {
                        DisplayCheckListItem(element, task)
                    }
                } else if (task.description.length > 0) {
                    // Long descriptions are cut to five lines and end in an ellipsis.
                    Text(
                        text = task.description,
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = AppFontFamily,
                        textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 5
                    )
                }
                Spacer(Modifier.height(8.dp))
                Row {
                    // The chip colour comes from colorFlow's current value, read at each
                    // recomposition.
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(taskViewModel.colorFlow.value.toArgb()))
                            .padding(2.dp),
                        horizontalArrangement = Arrangement.End,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_calender),
                            contentDescription = null,
                            modifier = Modifier.size(18.dp),
                            tint = Color.White
                        )
                        Spacer(Modifier.width(4.dp))
                        val creationDate = task.creationDate!!
                        // The 12-hour pattern with an am/pm marker formats a task created at 14:07
                        // on the 5th as 05-MM-yy 02:07 with the PM marker. SimpleDateFormat
                        // accepts the epoch millis Number directly.
                        val creationText = SimpleDateFormat("dd-MM-yy hh:mm a", Locale.getDefault()).format(creationDate)
                        Text(text = creationText, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.SemiBold)
                    }
                    Spacer(Modifier.width(4.dp))
                    AnimatedVisibility(visible = task.isFavorite) {
                        Icon(
                            imageVector = Icons.Filled.Favorite,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    // The gap between the two icons is added only when both the heart and the bell
                    // are visible.
                    if (task.isFavorite && task.reminder != null) {
                        Spacer(Modifier.width(4.dp))
                    }
                    // AnimatedVisibility fades the bell in and out when a reminder is added to or
                    // removed from the task.
                    AnimatedVisibility(visible = task.reminder != null) {
                        Icon(
                            imageVector = Icons.Filled.Notifications,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                    }
                    // Due date that has passed on a task that is not completed
                    val overdueDate = task.dueDate?.takeIf { !task.isCompleted && it - System.currentTimeMillis() < 0L }
                    // When the due date is overdue, the item shows a red label and a cross icon
                    // that calls onCancelOverdue, and the due time is not shown.
                    if (overdueDate != null) {
                        val overdueText = context.getString(R.string.set_due_date)
                        Text(
                            text = overdueText,
                            modifier = Modifier.padding(horizontal = 4.dp),
                            color = Color.Red,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold
                        )
                        Icon(
                            painter = painterResource(id = R.drawable.ic_cross_circle),
                            contentDescription = "",
                            modifier = Modifier.clickable { onCancelOverdue() },
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    } else {
                        // This branch covers a due date that is still in the future, or any due
                        // date on a completed task.
                        val dueDate = task.dueDate
                        if (dueDate != null) {
                            // The 24-hour pattern shows only the time, so a task due at 18:30
                            // shows 18:30 with no day.
                            val dueText = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(dueDate))
                            Text(
                                text = dueText,
                                modifier = Modifier.padding(start = 4.dp),
                                color = Color.Red,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.SemiBold
                            )
                            Icon(
                                painter = painterResource(id = R.drawable.ic_history),
                                contentDescription = "",
                                tint = MaterialTheme.colorScheme.onSurface
                            )
                        }
                    }
                }
            }
        }
        Column(
            modifier = Modifier
                .padding(start = 8.dp)
                .align(Alignment.Bottom)
        ) {
            // Each item compares the shared id with its own, so only the long-pressed card shows a
            // menu.
            if (menuTaskId.value == task.id) {
                TaskOptionsMenu(
                    onDismiss = { menuTaskId.value = null },
                    isFavorite = task.isFavorite,
                    onFavoriteClick = {
                        menuTaskId.value = null
                        coroutineScope.launch {
                            // The copy flips isFavorite on the task that was passed in.
                            // showSnackbar suspends until the snackbar is dismissed, and that
                            // happens inside the launched coroutine, not on the click itself.
                            taskViewModel.deleteTask(task.copy(isFavorite = !task.isFavorite))
                            snackBarHostState.showSnackbar(task.title)
                        }
                    },
                    onDeleteClick = {
                        menuTaskId.value = null
                        showDeleteDialog.value = true
                    },
                    onShareClick = {
                        val intent = Intent(Intent.ACTION_SEND).apply {
                            // The share text is the title and the description on separate lines. A
                            // null chooser title lets the system use its default heading.
                            type = "text/plain"
                            putExtra(Intent.EXTRA_TEXT, task.title + "\n" + task.description)
                        }
                        context.startActivity(Intent.createChooser(intent, null))
                    },
                    showEdit = false
                )
            }
            // The dialog closes on confirm once the move to the trash has been started.
            if (showDeleteDialog.value) {
                // The cancel, confirmation and delete strings become, in that order, the secondary
                // action, the primary action and the title of the dialog.
                val string = context.getString(R.string.bottom_cancel)
                val string2 = context.getString(R.string.bottom_confirmation)
                val string3 = context.getString(R.string.bottom_delete)
                ShowConfirmationDialog(
                    title = string3,
                    primaryActionText = string2,
                    secondaryActionText = string,
                    onConfirm = {
                        coroutineScope.launch { taskViewModel.saveTask(context, task) {} }
                        showDeleteDialog.value = false
                        onSnackBarShow()
                    },
                    onDismissRequest = { showDeleteDialog.value = false },
                    taskViewModel = taskViewModel
                )
            }
        }
    }
}

/**
 * Keeps the tasks whose creation day, as "dd MM, yy" in the default locale and time zone, equals
 * the target day. When isToday is true, dateMillis is ignored and the current time is used.
 * Matching works on formatted strings, so two timestamps match whenever they fall on the same
 * local day, for example 00:05 and 23:50. The cast and the non-null assertion expect every element
 * to be a TaskModel with a creation date set. Input order is kept, and an empty input returns an
 * empty list.
 */
fun filterByDate(list: List<Any>, isToday: Boolean, dateMillis: Long): ArrayList<Any> {
    val targetDay: String = if (isToday) {
        val timeInMillis = Calendar.getInstance().timeInMillis
        SimpleDateFormat("dd MM, yy", Locale.getDefault()).format(timeInMillis)
    } else {
        SimpleDateFormat("dd MM, yy", Locale.getDefault()).format(dateMillis)
    }
    val result = ArrayList<Any>()
    for (element in list) {
        val model = element as TaskModel
        val creationDate = model.creationDate!!
        // A new formatter is made for each element because SimpleDateFormat holds internal state
        // while it formats.
        val creationDay = SimpleDateFormat("dd MM, yy", Locale.getDefault()).format(creationDate)
        if (creationDay == targetDay) {
            result.add(element)
        }
    }
    return result
}
