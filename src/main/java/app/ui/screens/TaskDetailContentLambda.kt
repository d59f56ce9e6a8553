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
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.todo.reminder.WindowDimension
import app.todo.reminder.WindowSize
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskDetailContentLambda {
    @Composable
    operator fun invoke(paddingValue: PaddingValues) {
        // Recomputed when tasks, hideCompleted or sortMode change. The sort reads allTasks:
        // unpinned sorts after pinned because false orders before true, then ascending dueDate.
        val sortedTasks = remember(tasks.value, hideCompleted.value, sortMode.value) { derivedStateOf {
            allTasks.value.sortedWith(compareBy({ !it.isPinned }, { it.dueDate }))
        } }
        // Pinned tasks always come first.
        val (pinnedTasks, unpinnedTasks) = sortedTasks.value.partition { it.isPinned }
        // partition is stable, so each half keeps its due date order.
        val mSortedTasks = pinnedTasks + unpinnedTasks
        // Padding comes before background, so the scaffold's inset area is not painted with the
        // background.
        val panel = Modifier.fillMaxSize().padding(paddingValue).background(MaterialTheme.colorScheme.background)
        // Vertical padding is zero, so the grid content reaches the top and bottom edges.
        val padding = PaddingValues(horizontal = 8.dp, vertical = 0.dp)
        // Grid mode shows one column more than list mode for each window width.
        val columns = (if (isGridMode.value) when (windowSize.width) {
            // For example, a MEDIUM window gets 3 columns in grid mode and 2 in list mode. Any
            // width other than COMPACT or MEDIUM takes the else branch. Columns therefore stay
            // between 1 and 4.
            WindowDimension.Compact -> 2
            WindowDimension.Medium -> 3
            else -> 4
        } else when (windowSize.width) {
            WindowDimension.Compact -> 1
            WindowDimension.Medium -> 2
            else -> 3
        })
        // The grid shows the pinned-first list, and the item content receives the same state
        // objects this class holds.
        LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(columns), modifier = panel, state = lazyStaggeredGridState, contentPadding = padding, content = TaskGridContent(mSortedTasks, taskViewModel, allTasks, sortMode, tasks, selectedTask, context, screenWidth, hideCompleted, showCompletionAnimation, selectedTaskIds, settingViewModel, themeMode, editingId, filterText, navController, isSearchActive, isCalendarVisible, isGridMode, deletedTasksHistory, undoPlayer, isTask, showCompletedDialog, scope, snackbarHostState, snackbarMessage))
        // The animation is composed after the grid, so it draws on top. Its finish callback clears
        // the flag, which removes it.
        if (showCompletionAnimation.value) {
            TaskCompletedAnimation { showCompletionAnimation.value = false }
        }
    }

    /**
     * Only references are stored. Writes to these MutableState objects are seen by whoever created
     * them.
     */
    constructor(windowSize: WindowSize, lazyStaggeredGridState: LazyStaggeredGridState, showCompletionAnimation: MutableState<Boolean>, tasks: State<MutableList<TaskModel>>, hideCompleted: MutableState<Boolean>, sortMode: State<Int>, allTasks: State<MutableList<TaskModel>>, isGridMode: MutableState<Boolean>, taskViewModel: TaskViewModel, selectedTask: State<TaskModel?>, context: Context, screenWidth: Int, selectedTaskIds: SnapshotStateList<Int?>, settingViewModel: SettingViewModel, themeMode: Int, editingId: MutableState<Int?>, filterText: MutableState<String?>, navController: NavHostController, isSearchActive: MutableState<Boolean?>, isCalendarVisible: MutableState<Boolean?>, deletedTasksHistory: State<Float>, undoPlayer: MediaPlayer, isTask: State<Boolean>, showCompletedDialog: MutableState<Boolean?>, scope: CoroutineScope, snackbarHostState: SnackbarHostState, snackbarMessage: MutableState<String?>) {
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
    val tasks: State<MutableList<TaskModel>>
    val hideCompleted: MutableState<Boolean>
    val sortMode: State<Int>
    val allTasks: State<MutableList<TaskModel>>
    val isGridMode: MutableState<Boolean>
    val taskViewModel: TaskViewModel
    val selectedTask: State<TaskModel?>
    val context: Context
    val screenWidth: Int
    val selectedTaskIds: SnapshotStateList<Int?>
    val settingViewModel: SettingViewModel
    val themeMode: Int
    val editingId: MutableState<Int?>
    val filterText: MutableState<String?>
    val navController: NavHostController
    val isSearchActive: MutableState<Boolean?>
    val isCalendarVisible: MutableState<Boolean?>
    val deletedTasksHistory: State<Float>
    val undoPlayer: MediaPlayer
    val isTask: State<Boolean>
    val showCompletedDialog: MutableState<Boolean?>
    val scope: CoroutineScope
    val snackbarHostState: SnackbarHostState
    val snackbarMessage: MutableState<String?>
}
