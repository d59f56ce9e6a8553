/*
 * Builds the pomodoro timer screen and its two bottom sheets, one for picking a duration and one
 * for picking a task. PomodoroScreen collects flows from the task, pomodoro and setting view
 * models and from the service. It keeps local UI state (task title, text colour, chosen duration,
 * open sheet) and passes all of it to PomodoroScreenContent inside a Scaffold. Setting modalSheet
 * to a sheet type opens a ModalBottomSheet that shows TimeSelectionSheet or TaskSelectionSheet.
 * Their callbacks write back into that shared state and close the sheet by setting modalSheet to
 * null. Effects keyed on the running flag start the service and notification updates, or stop the
 * updates and reset the colour.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import repository.FontStyleRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Every remembered value lives only while this composable stays in composition, so leaving the
 * screen resets the title, colour and open sheet. The navController is used only by the completion
 * effect.
 */
@Composable
fun PomodoroScreen(
    pomodoroService: PomodoroService,
    navController: NavController,
    taskViewModel: TaskViewModel,
    pomodoroViewModel: PomodoroViewModel,
    taskId: Int,
    settingViewModel: SettingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val view = LocalView.current
    // Its preferences supply the saved duration below, and it is handed to the duration handler
    // that stores a new choice.
    val repository = FontStyleRepository(context)
    // The initial values apply until the flows first emit, so the screen starts with no tasks and
    // no category colours.
    val todoList by taskViewModel.tasks.collectAsState(initial = emptyList())
    // Despite its name, this map is read as category name to colour, both below and in
    // TaskSelectionSheet.
    val expirationMapCopy by taskViewModel.expirationMap.collectAsState(initial = emptyMap())
    val listOfActiveTasks = todoList.filterTo(ArrayList()) { !it.isCompleted }

    // The service counts down in hours (v), minutes (w) and seconds (x); the screen shows hh:mm:ss.
    val mSelectedMinutes = pomodoroService.v.collectAsState()
    val mSelectedSeconds = pomodoroService.w.collectAsState()


    // Collect observable states
    val sessionCount = pomodoroService.x.collectAsState()
    val progress = pomodoroViewModel.progress.collectAsState()
    // True once no time is left: the session is complete
    val isRunning = pomodoroViewModel.running.collectAsState()
    val keepScreenOn by settingViewModel.keepScreenOn.collectAsState()
    val isVibrationEnabled = settingViewModel.vibrationEnabled.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    // The task picked in the task sheet
    val selectedCategory = taskViewModel.selectedTask.collectAsState()
    // Keyed on Unit, so it runs once when the screen enters composition and disposes once when it
    // leaves. The dropdown effect below writes the same view.isEnabled flag.
    DisposableEffect(Unit) {
        // Disable view interaction while the screen is shown.
        view.isEnabled = false
        onDispose {
            // Re-enable views when component is disposed.
            view.isEnabled = true
        }
    }
    // The screen stays on while the timer shows, when the keep-screen-on setting is set.
    DisposableEffect(keepScreenOn) {
        // When keepScreenOn changes, the old effect's onDispose clears the flag before this sets
        // the new value. Leaving the screen always clears it.
        view.keepScreenOn = keepScreenOn
        onDispose { view.keepScreenOn = false }
    }

    // Starts with the placeholder string until the selection effect below finds the selected task
    // in the list.
    val taskTitle = remember { mutableStateOf(context.getString(R.string.txt_work_on_something)) }
    // Gray is both the starting colour and the colour restored whenever the running flag turns
    // false.
    val displayedTextColor = remember { mutableStateOf(Color.Gray) }


    // Animatable for smooth FAB scale transitions
    val fabScale = remember { Animatable(1f) }

    // Null means no sheet is shown; a non-null value picks which sheet's content is drawn.
    val modalSheet = remember { mutableStateOf<SheetContentType?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()

    val selectedTimerDuration = remember {
        // The saved value uses the same units as the keys in listOfTime, so the default 300
        // matches the "5 minutes" entry.
        mutableLongStateOf(repository.preferences.getLong("selected_duration", 300L))
    }

    // Each pair is a duration key and its label; the list order is the display order, longest
    // first.
    val listOfTime = remember {
        listOf(
            3600L to "1 hour",
            2700L to "45 minutes",
            1800L to "30 minutes",
            1500L to "25 minutes",
            1200L to "20 minutes",
            900L to "15 minutes",
            600L to "10 minutes",
            300L to "5 minutes"
        )
    }


    // Reruns when the task list or the selection changes, and does nothing while nothing is
    // selected.
    LaunchedEffect(todoList, selectedCategory.value) {
        // The selected task is looked up again by id in the current list, so the title follows
        // edits to that task. If the task is no longer in the list, firstOrNull gives null and
        // nothing changes.
        val lastSelectedTaskId = selectedCategory.value
        if (lastSelectedTaskId == null) return@LaunchedEffect
        val lastSelectedTask = todoList.firstOrNull { it.id == lastSelectedTaskId.id }
        lastSelectedTask?.let {
            taskTitle.value = it.title
            // The colour changes only when the task's category has a colour; otherwise the
            // previous colour stays.
            expirationMapCopy[it.category]?.let { categoryColor -> displayedTextColor.value = categoryColor }
        }
    }
    val colorOffsetAnim = remember { Animatable(0f) }
    // animateTo suspends, so view.isEnabled is set only after the scale reaches 0 (dropdown shown)
    // or 1 (hidden). A new key value cancels an unfinished run.
    LaunchedEffect(taskViewModel.showSortDropdown.value) {
        fabScale.animateTo(if (taskViewModel.showSortDropdown.value) 0f else 1f)
        view.isEnabled = !taskViewModel.showSortDropdown.value
    }

    LaunchedEffect(taskViewModel.showFilterDropdown.value) {
        // Set when a session is cancelled or completes: the timer is shown in full again
        SnapAnimationLambda(taskViewModel, fabScale)(this)
    }
    // The title and colour are read once, when the flag turns true, so the service gets the values
    // current at that moment.
    LaunchedEffect(isRunning.value) {
        if (isRunning.value) {
            pomodoroService.startNotificationUpdates()
            PomodoroService.startService(
                context = context,
                pomodoroTaskTitle = taskTitle.value,
                pomodoroTaskColor = displayedTextColor.value,
            )
            // The session is over: vibrate, notify, mark the task done, cancel the service (which
            // ends the notification updates) and show the complete screen
            PomodoroCompleteEffect(context, taskViewModel, pomodoroService, navController, isRunning, isVibrationEnabled,
                selectedTimerDuration, selectedCategory, taskTitle, displayedTextColor)()
        } else {
            // The notification updates stop whenever the flag is false, including on the first
            // composition.
            pomodoroService.stopNotificationUpdates()

            displayedTextColor.value = Color.Gray
        }
    }

    LaunchedEffect(modalSheet.value) {

        if (modalSheet.value != null) {
            // This runs in the screen's scope, not the effect's, so a later change of modalSheet
            // does not cancel the delayed animation.
            coroutineScope.launch {
                delay(150)
                // Animates from 0 to 1 over 800 ms after a 150 ms wait. Closing the sheet snaps it
                // back to 0 for the next opening.
                colorOffsetAnim.animateTo(1f, animationSpec = tween(800, easing = FastOutSlowInEasing))
            }
        } else {
            // Reset animation values when the sheet is closed
            colorOffsetAnim.snapTo(0f)
        }
    }

    // The sheet is in composition only while modalSheet is set; a swipe or scrim tap clears it,
    // which also triggers the reset effect above.
    if (modalSheet.value != null) {
        val onPrimaryColor = MaterialTheme.colorScheme.onPrimary
        // The y offset is colorOffsetAnim.value.toInt(), which truncates: 0.99 gives 0 px and only
        // 1.0 gives 1 px. The default drag handle is replaced by PomodoroSheetContent.
        ModalBottomSheet(
            modifier = Modifier.offset { IntOffset(0, colorOffsetAnim.value.toInt()) },
            onDismissRequest = remember(modalSheet) { { modalSheet.value = null } },
            sheetState = sheetState,
            containerColor = onPrimaryColor,
            tonalElevation = 8.dp,
            dragHandle = { PomodoroSheetContent(context, modalSheet) }) {
            when (modalSheet.value) {
                // Sets the duration on screen, in the view model and the service, saves it and
                // hides the sheet
                SheetContentType.TIME_SELECTION -> TimeSelectionSheet(
                    listOfTime,
                    selectedTimerDuration.longValue,
                    onTimeSelected = { newDuration ->
                        DurationSelectHandler(pomodoroViewModel, pomodoroService, repository, coroutineScope,
                            selectedTimerDuration, modalSheet, sheetState, 0)(newDuration)
                    })

                // The task sheet gets the filtered active tasks and the category colour map, and
                // reports the row the user taps.
                SheetContentType.TASK_SELECTION -> TaskSelectionSheet(
                    listOfActiveTasks,
                    expirationMapCopy,
                    taskViewModel,
                    onTaskSelected = { task ->
                        coroutineScope.launch {
                            // The title is set right away; the selection effect above then
                            // re-reads it from the task list when the selection changes.
                            taskViewModel.selectTask(task)
                            taskTitle.value = task.title

                            // hide() suspends until the sheet has slid away. Clearing modalSheet
                            // first would remove the sheet from composition at once, without that
                            // animation.
                            sheetState.hide()
                            modalSheet.value = null // Reset active sheet
                        }
                    }
                )


                else -> {}
            }
        }

    }

    // The top bar shows the service's timer state, not the local taskTitle chosen in the sheet.
    Scaffold(topBar = { AppBarContent(0, taskViewModel, context, pomodoroService.timerState) },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                Snackbar(
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    containerColor = MaterialTheme.colorScheme.inverseSurface,
                    modifier = Modifier.padding(8.dp),
                    action = {
                        TextButton(onClick = { data.dismiss() }) {
                            // The OK button dismisses the current snackbar; dismissAction draws
                            // nothing, so no separate close icon appears.
                            Text(text = "OK", color = MaterialTheme.colorScheme.background)
                        }
                    },
                    dismissAction = {}) {
                    // The message is centred across the full width of the snackbar.
                    Text(
                        text = data.visuals.message,
                        modifier = Modifier.fillMaxWidth(), textAlign = TextAlign.Center,
                        color = MaterialTheme.colorScheme.onBackground,
                        fontWeight = FontWeight.W500,
                        letterSpacing = 0.sp
                    )
                }
            }
        }) { paddingValues ->
        PomodoroScreenContent(
            coroutineScope,
            modalSheet,
            sheetState,
            displayedTextColor,
            taskTitle,
            fabScale,
            taskViewModel,
            pomodoroService.timerState,
            mSelectedMinutes,
            mSelectedSeconds,
            sessionCount,
            progress,
            context,
            snackbarHostState,
            pomodoroViewModel,
            pomodoroService,
            selectedTimerDuration,
            selectedCategory
        )(paddingValues)
    }
}

/**
 * Lists tasks as coloured title chips, each with a checkbox on the right. Tapping the row or the
 * checkbox reports the same task through onTaskSelected. The check mark comes from the view
 * model's selection, not from the caller.
 */
@Composable
fun TaskSelectionSheet(
    activeTasks : ArrayList<TaskModel>,
    categoryColorMapping: Map<String, Color>,
    taskViewModel: TaskViewModel,
    onTaskSelected: (TaskModel) -> Unit
) {
    val context = LocalContext.current
    // Collecting the selection here redraws the check marks whenever the view model's selection
    // changes.
    val lastSelectedCategory = taskViewModel.selectedTask.collectAsState().value
    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
        items(activeTasks) { item ->
            val matchingCategoryName = item.category.ifBlank { "No Category" }

            // A blank category is looked up under "No Category", and a missing key falls back to
            // opaque white. For example, category "" with no "No Category" entry gives a white
            // chip.
            val displayedColor = categoryColorMapping[matchingCategoryName] ?: Color(0xFFFFFFFF)

            // This compares whole TaskModel values with equals, unlike the id match in
            // PomodoroScreen's effect.
            val isSelected = item == lastSelectedCategory

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
                    .clickable { onTaskSelected(item) },
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The title is capitalised using the first locale in the configuration. The
                    // colour is applied both as a text background and as a rounded background
                    // behind the padding.
                    Text(
                        text = item.title.capitalize(context.resources.configuration.locales[0]), style = MaterialTheme.typography.labelMedium.copy(
                            color = MaterialTheme.colorScheme.onPrimary,
                            background = displayedColor,  // Colored background
                            fontWeight = FontWeight.W500,
                            letterSpacing = 0.5.sp
                        ) , modifier = Modifier
                            .padding(4.dp)
                            .background(displayedColor, RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    )
                }

                // The weighted spacer pushes the checkbox to the row's end.
                Spacer(modifier = Modifier.weight(1f))


                // onCheckedChange ignores the new value and reselects the task, so tapping a
                // checked box does not clear the selection here.
                Checkbox(
                    modifier = Modifier.padding(4.dp),
                    colors = CheckboxDefaults.colors(
                        checkmarkColor = MaterialTheme.colorScheme.background, // Checkmark color
                        checkedColor = MaterialTheme.colorScheme.onBackground, // Color when checked
                        uncheckedColor = MaterialTheme.colorScheme.onBackground, // Color when unchecked

                        ),
                    checked = isSelected,
                    onCheckedChange = { onTaskSelected(item) }
                )

            }
        }
    }
}

/**
 * Draws one row per duration option, checking the row whose key equals selectedTime. With
 * selectedTime 300 only "5 minutes" is checked; a value not in the list checks no row.
 */
@Composable
fun TimeSelectionSheet(
    timeOptions: List<Pair<Long, String>>,
    selectedTime: Long,
    onTimeSelected: (Long) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // Each pair is split into its key, which is reported on tap, and its label, which is
        // shown.
        timeOptions.forEach { (timeInMillis, time) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth().clickable { onTimeSelected(timeInMillis) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The icon has an empty content description, so accessibility services skip it.
                Icon(painter = painterResource(id = R.drawable.img_bolt), tint = MaterialTheme.colorScheme.onSurface, contentDescription = "")
                Spacer(Modifier.width(12.dp))
                Text(
                    text = time,
                    style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface
                )
                // The weighted spacer pushes the checkbox to the row's end.
                Spacer(Modifier.weight(1f))
                // As in the task sheet, the checkbox ignores its new value and just reports the
                // option's key.
                Checkbox(
                    checked = (timeInMillis == selectedTime),
                    onCheckedChange = { onTimeSelected(timeInMillis) })
            }
        }
    }
}
