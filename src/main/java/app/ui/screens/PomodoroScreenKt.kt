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
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.FontStyleRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun PomodoroScreen(
    navController: p0.t,
    taskViewModel: TaskViewModel,
    pomodoroViewModel: PomodoroViewModel,
    pomodoroService: PomodoroService,
    settingViewModel: SettingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val view = LocalView.current
    // A new repository is built on every recomposition; only its first preference read is kept,
    // inside remember.
    val repository = FontStyleRepository(context)
    val todoList by taskViewModel.uiStateFlow.collectAsState(initial = emptyList())
    val expirationMapCopy by taskViewModel.expirationMapCopy.collectAsState(initial = emptyMap())
    // Recomputed on every recomposition. Completed tasks are left out, and an ArrayList is built
    // because TaskSelectionSheet takes one.
    val listOfActiveTasks = todoList.filterTo(ArrayList()) { !it.isCompleted }

    val mSelectedMinutes by pomodoroService.minutes.collectAsState()
    val mSelectedSeconds by pomodoroService.seconds.collectAsState()


    // Collect observable states
    val sessionCount by pomodoroService.sessionCount.collectAsState()
    val progress by pomodoroViewModel.progress.collectAsState()
    val isRunning by pomodoroViewModel.running.collectAsState()
    val keepScreenOn by settingViewModel.keepScreenOn.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val selectedCategory = taskViewModel.selectedCategory.collectAsState()
    // Keyed on Unit, so this runs once per entry into composition.
    DisposableEffect(Unit) {
        // Disable view interaction while the screen is shown.
        view.isEnabled = false
        onDispose {
            // Re-enable views when component is disposed.
            view.isEnabled = true
        }
    }

    var taskTitle by remember { mutableStateOf(context.getString(R.string.txt_work_on_something)) }
    var displayedTextColor by remember { mutableStateOf(Color.Gray) }


    // Animatable for smooth FAB scale transitions
    val fabScale = remember { Animatable(1f) }

    // Null means no sheet is shown; any other value picks which sheet content to show.
    val modalSheet = remember { mutableStateOf<ActiveTimerState?>(null) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = false)
    val coroutineScope = rememberCoroutineScope()

    // Preferences are read only on first composition. The default 300 matches the "5 minutes"
    // entry, so that row starts checked.
    val selectedTimerDuration = remember {
        mutableLongStateOf(repository.preferences.getLong("selected_duration", 300L))
    }

    // Values are the label in seconds, e.g. 1500 = 25 * 60 for "25 minutes". The sheet checks a
    // row only on exact equality, so a stored duration outside this list leaves every box
    // unchecked.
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
    // selected. A matched task must have non-null categories, or the !! throws.
    LaunchedEffect(todoList, selectedCategory.value) {
        val lastSelectedTaskId = selectedCategory.value
        if (lastSelectedTaskId == null) return@LaunchedEffect
        val lastSelectedTask = todoList.firstOrNull { it.id == lastSelectedTaskId.id }
        lastSelectedTask?.let {
            taskTitle = it.title ?: context.getString(R.string.txt_work_on_something)
            it.categories!!.let { categoryIds ->
                val matchingCategory =
                    TimerHourHelper.getFilteredCategoryItems(context)
                        .firstOrNull { it.id == categoryIds.firstOrNull() }
                // The colour changes only when the task's first category id is among the filtered
                // categories; otherwise the previous colour stays.
                if (matchingCategory != null) {
                    displayedTextColor = Constants.getTaskDisplayColor(context, expirationMapCopy, it)
                }
            }
        }
    }
    val colorOffsetAnim = remember { Animatable(0f) }
    // The key is the value read at composition, so this reruns only when that flag flips. It also
    // writes view.isEnabled, overriding the DisposableEffect below while the screen is up.
    LaunchedEffect(taskViewModel.isSortMenuVisible.value) {
        fabScale.animateTo(if (taskViewModel.isSortMenuVisible.value) 0f else 1f)
        view.isEnabled = !taskViewModel.isSortMenuVisible.value
    }

    LaunchedEffect(taskViewModel.isFilterMenuVisible.value) {
        // Scale down while the filter menu is open
        fabScale.animateTo(if (taskViewModel.isFilterMenuVisible.value) 0f else 1f)
    }
    // The title and colour passed to the service are the values at the moment running turns true.
    // Changing the task while running does not rerun this, because only isRunning is the key. This
    // also runs on first composition, so an idle screen resets the colour to gray.
    LaunchedEffect(isRunning) {
        if (isRunning) {
            pomodoroService.startNotificationUpdates()
            PomodoroService.startService(
                context = context,
                pomodoroTaskTitle = taskTitle,
                pomodoroTaskColor = displayedTextColor,
            )
        } else {
            pomodoroService.stopNotificationUpdates()

            displayedTextColor = Color.Gray
        }
    }

    // The animation runs in the screen's scope, not this effect's, so a change of key does not
    // cancel it. It waits 150 ms, then moves 0 to 1 over 800 ms; offset uses toInt(), so the sheet
    // sits at 0 px until the value reaches 1, then at 1 px.
    LaunchedEffect(modalSheet.value) {

        if (modalSheet.value != null) {
            coroutineScope.launch {
                delay(150)
                colorOffsetAnim.animateTo(1f, animationSpec = tween(800, easing = FastOutSlowInEasing))
            }
        } else {
            // Reset animation values when the sheet is closed
            colorOffsetAnim.snapTo(0f)
        }
    }

    if (modalSheet.value != null) {
        val onPrimaryColor = MaterialTheme.colorScheme.onPrimary
        ModalBottomSheet(
            modifier = Modifier.offset { IntOffset(0, colorOffsetAnim.value.toInt()) },
            onDismissRequest = remember(modalSheet) { { modalSheet.value = null } },
            sheetState = sheetState,
            containerColor = onPrimaryColor,
            tonalElevation = 8.dp,
            dragHandle = { SheetHeader(context, modalSheet) }) {
            when (modalSheet.value) {
                ActiveTimerState.DURATION -> TimeSelectionSheet(
                    listOfTime,
                    selectedTimerDuration.longValue,
                    onTimeSelected = { newDuration ->
                        selectedTimerDuration.longValue = newDuration

                        coroutineScope.launch {
                            // Hide first so the sheet animates out. Clearing modalSheet first
                            // would remove it from composition at once.
                            sheetState.hide()
                            modalSheet.value = null
                        }
                    })

                ActiveTimerState.TASKTITLE -> TaskSelectionSheet(
                    listOfActiveTasks,
                    expirationMapCopy,
                    taskViewModel,
                    onTaskSelected = { task ->
                        coroutineScope.launch {
                            // Only the local title changes here; the service keeps the title it
                            // was started with until the next start.
                            taskViewModel.updateTaskTitle(task)
                            taskTitle = task.title

                            sheetState.hide()
                            modalSheet.value = null // Reset active sheet
                        }
                    }
                )


                else -> {}
            }
        }

    }

    // The top bar shows the service's title, not the local taskTitle chosen in the sheet.
    Scaffold(topBar = { AppBarContent(taskViewModel, context, pomodoroService.taskTitle) },
        snackbarHost = {
            SnackbarHost(hostState = snackbarHostState) { data ->
                Snackbar(
                    contentColor = MaterialTheme.colorScheme.onBackground,
                    containerColor = MaterialTheme.colorScheme.inverseSurface,
                    modifier = Modifier.padding(8.dp),
                    action = {
                        TextButton(onClick = { data.dismiss() }) {
                            Text(text = "OK", color = MaterialTheme.colorScheme.background)
                        }
                    },
                    dismissAction = {}) {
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
            pomodoroService.taskTitle,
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
        )
    }
}

/**
 * Lists active tasks as coloured chips. The colour map is looked up by category name, and tasks
 * without a category fall back to "No Category", then to white.
 */
@Composable
fun TaskSelectionSheet(
    activeTasks : ArrayList<TaskModel>,
    categoryColorMapping: Map<String, Color>,
    taskViewModel: TaskViewModel,
    onTaskSelected: (TaskModel) -> Unit
) {
    val context = LocalContext.current
    val lastSelectedCategory = taskViewModel.selectedCategory.collectAsState().value
    LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp)) {
        items(activeTasks) { item ->
            val matchingCategoryName = item.categories?.firstOrNull()?.let { categoryId ->
                taskViewModel.categories.firstOrNull { it.id == categoryId.toLong() }?.name
            } ?: "No Category"

            val displayedColor = categoryColorMapping[matchingCategoryName] ?: Color(0xFFFFFFFF)

            // Checked when the task equals the stored selection under TaskModel's equality.
            val isSelected = item == lastSelectedCategory

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 2.dp)
                    .clickable { onTaskSelected(item) },
                verticalAlignment = Alignment.CenterVertically
            ) {

                Row(verticalAlignment = Alignment.CenterVertically) {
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

                Spacer(modifier = Modifier.weight(1f))


                // Row and checkbox both call onTaskSelected, so tapping either selects; nothing
                // here deselects.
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
 * One row per option. Tapping the row or its checkbox reports the same value.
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
        timeOptions.forEach { (timeInMillis, time) ->
            Row(
                modifier = Modifier
                    .fillMaxWidth().clickable { onTimeSelected(timeInMillis) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(painter = painterResource(id = R.drawable.img_bolt), tint = MaterialTheme.colorScheme.onSurface, contentDescription = "")
                Spacer(Modifier.width(12.dp))
                Text(
                    text = time,
                    style = MaterialTheme.typography.titleMedium, color = MaterialTheme.colorScheme.onSurface
                )
                Spacer(Modifier.weight(1f))
                Checkbox(
                    checked = (timeInMillis == selectedTime),
                    onCheckedChange = { onTimeSelected(timeInMillis) })
            }
        }
    }
}
