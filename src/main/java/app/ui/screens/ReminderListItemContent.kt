package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import b4.G_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import p0.K_2

class ReminderListItemContent(
    private val tasks: ArrayList<TaskModel>,
    private val selectedTasks: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val columns: Int,
    private val selectedId: MutableState<Int?>,
    private val editingTask: MutableState<TaskModel?>,
    private val context: Context,
    private val navigator: K_2,
    private val expanded: MutableState<Boolean>,
    private val progress: State<Float>,
    private val player: MediaPlayer,
    private val timer: State<Long>,
    private val snackbarTarget: MutableState<String?>,
    private val coroutineScope: G_2,
    private val snackbarHostState: SnackbarHostState
) : (LazyListScope) -> Unit {
    /**
     * Builds a header row followed by one row per task in list order; an empty list shows only the
     * header.
     */
    override fun invoke(scope: LazyListScope) {
        scope.item(content = ItemLambdas.listHeader)

        // No key is given, so rows are identified by position and reordering tasks rebinds rows by
        // index. Every row shares the same selection, editing, player, timer and snackbar state.
        scope.items(tasks) { task ->
            TaskListItemContent(
                task = task,
                selectedTasks = selectedTasks,
                taskViewModel = taskViewModel,
                settingViewModel = settingViewModel,
                columns = columns,
                selectedId = selectedId,
                editingTask = editingTask,
                context = context,
                navigator = navigator,
                expanded = expanded,
                progress = progress,
                player = player,
                timer = timer,
                snackbarTarget = snackbarTarget,
                coroutineScope = coroutineScope,
                snackbarHostState = snackbarHostState
            )
        }
    }
}
