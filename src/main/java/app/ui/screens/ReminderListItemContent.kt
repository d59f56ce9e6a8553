/*
 * Fills a lazy list with a header followed by one row per task. It implements (LazyListScope) ->
 * Unit, so the caller can hand an instance straight to a lazy list as its content. Each row is
 * made by building a TaskListItemContent from this holder's fields and calling it at once with the
 * item scope and the row index. Rows get the whole task list plus an index rather than a single
 * task.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Several values are forwarded under other names: columns as variant, selectedId as
 * expandedTaskId, showDeleteDialog as showMenu, navigator as router, categoryColors as
 * loadedTasks, player as mediaPlayer and soundEnabled as playSoundState.
 */
class ReminderListItemContent(
    private val tasks: List<TaskModel>,
    private val selectedTasks: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val columns: Int,
    private val selectedId: MutableState<Int?>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val context: Context,
    private val navigator: NavHostController,
    private val selectedTaskId: MutableState<String>,
    private val categoryColors: State<Map<String, Color>>,
    private val player: MediaPlayer,
    private val soundEnabled: State<Boolean>,
    private val deletedTask: MutableState<Boolean?>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The header takes list position 0, so with three tasks the rows sit at positions 1 to 3
        // while the index passed to each row runs 0 to 2.
        scope.item(content = ItemLambdas.listHeader)

        // No key is given, so rows are identified by position and reordering tasks rebinds rows by
        // index. Every row shares the same selection, delete-dialog, player, sound and deleted-task state.
        scope.items(tasks.size) { index ->
            TaskListItemContent(
                tasks = tasks,
                selectedTasks = selectedTasks,
                taskViewModel = taskViewModel,
                settingViewModel = settingViewModel,
                variant = columns,
                expandedTaskId = selectedId,
                showMenu = showDeleteDialog,
                context = context,
                router = navigator,
                selectedTaskId = selectedTaskId,
                loadedTasks = categoryColors,
                mediaPlayer = player,
                playSoundState = soundEnabled,
                deletedTask = deletedTask,
                coroutineScope = coroutineScope,
                snackbarHostState = snackbarHostState
            )(this, index)
        }
    }
}
