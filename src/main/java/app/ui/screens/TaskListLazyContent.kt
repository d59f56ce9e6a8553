/*
 * Builds the body of a lazy list, a leading spacer item followed by one row per task, where each
 * row is drawn by a TaskListItemContent built with the shared list, selection, view models, dialog
 * and snackbar state. Because the class is a (LazyListScope) -> Unit, an instance can be passed
 * directly as lazy list content.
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
import com.talravel.todomaster.data.model.TaskModel
import androidx.navigation.NavHostController
import app.navigation.IndexedItemMapper
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskListLazyContent(

    private val tasksState: State<List<TaskModel>>,
    private val selectedItems: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val listIndex: Int,
    private val expandedTaskId: MutableState<Int?>,
    private val dialogState: MutableState<Boolean>,
    private val context: Context,
    private val actions: NavHostController,
    private val selectedTaskId: MutableState<String>,
    private val categoryColors: State<Map<String, Color>>,
    private val mediaPlayer: MediaPlayer,
    private val soundEnabledState: State<Boolean>,
    private val deletedTask: MutableState<Boolean?>,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState

    ) : (LazyListScope) -> Unit {

    /**
     * with(listScope) lets item and items run against the received scope without a prefix.
     */
    override fun invoke(listScope: LazyListScope) = with(listScope) {
        // The spacer takes the first slot, so each task sits one position later in the lazy list
        // than its index in tasks.
        item { SpacerItemLambda(this) }
        // Reading the list once means the count, the content-type mapper and every row all see the
        // same snapshot of tasks.
        val tasks=tasksState.value
        // The null key makes the lazy list identify rows by position, and the index given to each
        // row counts from 0 within this block, so it indexes tasks directly despite the spacer.
        items(tasks.size, null,  IndexedItemMapper(tasks,9,LazyItemLambdas.nullResult9)) { index ->
            TaskListItemContent(
                tasks,
                selectedItems,
                taskViewModel,
                settingViewModel,
                expandedTaskId,
                dialogState,
                context,
                actions,
                selectedTaskId,
                categoryColors,
                mediaPlayer,
                soundEnabledState,
                deletedTask,
                scope,
                snackbarHostState,
                listIndex
            )(this, index)
        }

    }
}
