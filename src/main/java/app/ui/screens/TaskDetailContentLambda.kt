/*
 * Renders the home task grid. The composable function at the end collects the view models' flows
 * into State and creates the grid's own remembered state. It then builds TaskDetailContentLambda
 * and invokes it at once, and the class turns those states into an ordered task list, a column
 * count and a staggered grid filled by TaskGridContent. The class is rebuilt on each recomposition
 * and keeps nothing between calls; lasting state lives only in the State objects it is handed. The
 * file-level suppression covers the unchecked cast of TaskActionHandler's result to
 * List<TaskModel>.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.ui.TaskActionHandler
import app.todo.reminder.WindowDimension
import app.todo.reminder.WindowSize
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Holds the screen's states as plain fields and draws the grid when invoked as a composable; it
 * has no state of its own.
 */
class TaskDetailContentLambda {
    /**
     * Runs on each recomposition. tasks, hideCompleted and sortMode are remember keys, so a change
     * to any of them rebuilds the derived list, and derivedStateOf also tracks any other State
     * read inside its block.
     */
    @Composable
    operator fun invoke(paddingValue: PaddingValues) {
        // Recomputed when tasks, hideCompleted or sortMode change: the tasks of the selected tab
        // and category (TaskActionHandler 8 over the category names in allTasks), unpinned after
        // pinned because false orders before true, each in the order the sort dialog set.
        val sortedTasks = remember(tasks.value, hideCompleted.value, sortMode.value) { derivedStateOf {
            (TaskActionHandler(8, allTasks, sortMode, tasks, hideCompleted)() as List<TaskModel>).sortedWith(compareBy { !it.isPinned })
        } }
        // Pinned tasks always come first.
        val (pinnedTasks, unpinnedTasks) = sortedTasks.value.partition { it.isPinned }
        // partition is stable, so each half keeps its sort order.
        val mSortedTasks = pinnedTasks + unpinnedTasks
        // Padding comes before background, so the background colour fills only the area inside the
        // Scaffold's insets.
        val panel = Modifier.fillMaxSize().padding(paddingValue).background(MaterialTheme.colorScheme.background)
        // 8 dp on each side inside the scroll area and nothing at top or bottom, so the first and
        // last cards touch the grid's edges.
        val padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
        // Grid mode shows one column more than list mode for each window width.
        val columns = (if (isGridMode.value) when (windowSize.width) {
            // Example: a Medium window in grid mode gets 3 columns, and any width other than
            // Compact or Medium falls to else and gets 4.
            WindowDimension.Compact -> 2
            WindowDimension.Medium -> 3
            else -> 4
        } else when (windowSize.width) {
            WindowDimension.Compact -> 1
            WindowDimension.Medium -> 2
            else -> 3
        })
        // Fixed(columns) splits the width into that many equal lanes and cards stack by height
        // within them. The grid gets mSortedTasks rather than the raw tasks, together with most of
        // the class's states, and TaskGridContent turns them into the grid's items.
        LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(columns), modifier = panel, state = lazyStaggeredGridState, contentPadding = padding, content = TaskGridContent(mSortedTasks, taskViewModel, allTasks, sortMode, tasks, selectedTask, context, screenWidth, hideCompleted, showCompletionAnimation, selectedTaskIds, settingViewModel, themeMode, editingId, filterText, navController, isSearchActive, isCalendarVisible, isGridMode, deletedTasksHistory, undoPlayer, isTask, showCompletedDialog, scope, snackbarHostState, snackbarMessage))
        // The lambda handed to the animation clears showCompletionAnimation, which takes the
        // overlay out of composition on the next recomposition.
        if (showCompletionAnimation.value) {
            TaskCompletedAnimation { showCompletionAnimation.value = false }
        }
    }

    /**
     * Only stores references. State and MutableState objects are shared with the caller, so a
     * value written through one on either side is seen by the other. Every field is read by
     * invoke.
     */
    constructor(windowSize: WindowSize, lazyStaggeredGridState: LazyStaggeredGridState, showCompletionAnimation: MutableState<Boolean>, tasks: State<List<TaskModel>>, hideCompleted: MutableState<Boolean>, sortMode: State<Int>, allTasks: State<List<String>>, isGridMode: MutableState<Boolean>, taskViewModel: TaskViewModel, selectedTask: State<Boolean>, context: Context, screenWidth: Int, selectedTaskIds: SnapshotStateList<TaskModel>, settingViewModel: SettingViewModel, themeMode: Int, editingId: MutableState<Int?>, filterText: MutableState<Boolean>, navController: NavHostController, isSearchActive: MutableState<Boolean>, isCalendarVisible: MutableState<String>, deletedTasksHistory: State<Map<String, Color>>, undoPlayer: MediaPlayer, isTask: State<Boolean>, showCompletedDialog: MutableState<Boolean?>, scope: CoroutineScope, snackbarHostState: SnackbarHostState, snackbarMessage: MutableState<TaskModel?>) {
      this.windowSize = windowSize
      this.lazyStaggeredGridState = lazyStaggeredGridState
      this.showCompletionAnimation = showCompletionAnimation
      this.tasks = tasks
      this.hideCompleted = hideCompleted
      this.sortMode = sortMode
      this.allTasks = allTasks
      this.isGridMode = isGridMode
      this.taskViewModel = taskViewModel
      this.selectedTask = selectedTask
      this.context = context
      this.screenWidth = screenWidth
      this.selectedTaskIds = selectedTaskIds
      this.settingViewModel = settingViewModel
      this.themeMode = themeMode
      this.editingId = editingId
      this.filterText = filterText
      this.navController = navController
      this.isSearchActive = isSearchActive
      this.isCalendarVisible = isCalendarVisible
      this.deletedTasksHistory = deletedTasksHistory
      this.undoPlayer = undoPlayer
      this.isTask = isTask
      this.showCompletedDialog = showCompletedDialog
      this.scope = scope
      this.snackbarHostState = snackbarHostState
      this.snackbarMessage = snackbarMessage
    }

    val windowSize: WindowSize
    val lazyStaggeredGridState: LazyStaggeredGridState
    val showCompletionAnimation: MutableState<Boolean>
    val tasks: State<List<TaskModel>>
    val hideCompleted: MutableState<Boolean>
    val sortMode: State<Int>
    val allTasks: State<List<String>>
    val isGridMode: MutableState<Boolean>
    val taskViewModel: TaskViewModel
    val selectedTask: State<Boolean>
    val context: Context
    /**
     * A plain Int fixed at construction; the function below passes 1 when selectAll is true and 0
     * otherwise.
     */
    val screenWidth: Int
    val selectedTaskIds: SnapshotStateList<TaskModel>
    val settingViewModel: SettingViewModel
    /**
     * The function below passes 0 here.
     */
    val themeMode: Int
    val editingId: MutableState<Int?>
    val filterText: MutableState<Boolean>
    val navController: NavHostController
    val isSearchActive: MutableState<Boolean>
    val isCalendarVisible: MutableState<String>
    val deletedTasksHistory: State<Map<String, Color>>
    val undoPlayer: MediaPlayer
    val isTask: State<Boolean>
    val showCompletedDialog: MutableState<Boolean?>
    /**
     * invoke launches nothing itself and only passes scope on to TaskGridContent.
     */
    val scope: CoroutineScope
    val snackbarHostState: SnackbarHostState
    val snackbarMessage: MutableState<TaskModel?>
}

/**
 * The home grid as TaskDetailScreen calls it: the screen's states, plus the grid's own (the card
 * whose menu is open, the restore dialog, the edited task's id, the last deleted task), handed to
 * the content class. The grid shows priorityList (the searched, sorted tasks); selectAll is the
 * daily/weekly tab flag, startReorder the grid/list flag and isTasksDeleted the selection mode.
 * tasks (all tasks), the YouTube panel, deletion list, status map, permission flag and onOpenDrawer
 * are the screen's and are not read by the grid.
 */
@Composable
fun TaskDetailContentLambda(
    windowSize: WindowSize, gridState: LazyStaggeredGridState, selectAll: MutableState<Boolean>,
    priorityList: State<List<TaskModel>>, showSelectAllCheckbox: MutableState<Boolean>, priorities: State<Int>,
    tasks: State<List<TaskModel>>, startReorder: MutableState<Boolean>, taskViewModel: TaskViewModel,
    tmViewModel: SettingViewModel, context: Context, selectedTaskIds: SnapshotStateList<TaskModel>,
    showYouTubePanel: Boolean?, isTasksDeleted: MutableState<Boolean>, tasksToDelete: List<TaskModel>?,
    openYouTubePlayer: Boolean, mediaPlayer: MediaPlayer, onOpenDrawer: (TaskModel) -> Unit,
    navController: NavHostController, taskStatusMap: Map<Int, Int>, isFirstTimeNotificationPermission: Boolean,
    coroutineScope: CoroutineScope, snackbarHostState: SnackbarHostState, show: MutableState<Boolean>,
    padding: PaddingValues,
) {
    // collectAsState turns each view-model flow into State, so a new emission recomposes this
    // function and rebuilds the content class with the new value.
    val categories = taskViewModel.categories.collectAsState()
    val isDarkMode = tmViewModel.isDarkMode.collectAsState()
    val categoryColors = taskViewModel.expirationMap.collectAsState()
    val soundEnabled = tmViewModel.soundEnabled.collectAsState()
    // These five states are remembered here, so they outlive recompositions that the class
    // instance built below does not; they reset only when this function leaves composition.
    val menuTaskId = remember { mutableStateOf<Int?>(null) }
    val showRestoreDialog = remember { mutableStateOf(false) }
    val editTaskId = remember { mutableStateOf("") }
    // restored can hold null, false or true and reaches the content class as showCompletedDialog.
    val restored = remember { mutableStateOf<Boolean?>(false) }
    val lastDeletedTask = remember { mutableStateOf<TaskModel?>(null) }
    // Arguments bind by position to the constructor, whose names differ from those here: show
    // fills showCompletionAnimation, priorityList tasks, selectAll hideCompleted, priorities
    // sortMode, categories allTasks, startReorder isGridMode, isDarkMode selectedTask, menuTaskId
    // editingId, showRestoreDialog filterText, isTasksDeleted isSearchActive, editTaskId
    // isCalendarVisible, categoryColors deletedTasksHistory, soundEnabled isTask, restored
    // showCompletedDialog and lastDeletedTask snackbarMessage. The new instance is invoked at once
    // with padding.
    TaskDetailContentLambda(
        windowSize, gridState, show, priorityList, selectAll, priorities, categories, startReorder, taskViewModel,
        isDarkMode, context, if (selectAll.value) 1 else 0, selectedTaskIds, tmViewModel, 0, menuTaskId,
        showRestoreDialog, navController, isTasksDeleted, editTaskId, categoryColors, mediaPlayer, soundEnabled,
        restored, coroutineScope, snackbarHostState, lastDeletedTask,
    )(padding)
}
