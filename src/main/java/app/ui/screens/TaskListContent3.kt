/*
 * Fills a lazy list with one leading item followed by one item per task. Each call takes a single
 * snapshot of the task list and uses it for both the item count and every item's content. Each
 * task row is drawn by a TrashItemContent built from that snapshot together with the shared view
 * models, states, media player, scope and snackbar host held by this class.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.navigation.IndexedItemMapper
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskListContent3(
    val tasksState: State<List<TaskModel>>,
    val selectedTasks: SnapshotStateList<TaskModel>,
    val taskViewModel: TaskViewModel,
    val settingViewModel: SettingViewModel,
    val filterMode: Int,
    val showDeleteDialog: MutableState<Boolean>,
    val context: Context,
    val editingTaskState: MutableState<Boolean>,
    val reminderState: MutableState<Boolean>,
    val navController: NavHostController,
    val expandedState: MutableState<Boolean>,
    val listState: State<Boolean>,
    val mediaPlayer: MediaPlayer,
    val progressState: State<Map<Int, Int>>,
    val selectionState: MutableState<Int>,
    val coroutineScope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val searchState: MutableState<(() -> Unit)?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazylistscope: LazyListScope) {
        // Because this item comes first, the task at list index i appears at lazy-list position i
        // + 1.
        lazylistscope.item { EmptyItemContent(this) }
        // The state is read once, so the count and the list handed to each item come from the same
        // snapshot even if the state changes while items are being set up.
        val list = tasksState.value
        val size = list.size
        val contentType = IndexedItemMapper(
            list,
            13,
            IndexedKeyLambda.CONTENT_TYPE
        )
        // Keys are null, so Compose keys each item by its position; each item builds a
        // TrashItemContent and calls it with the item scope and index, passing the live tasksState
        // alongside the snapshot.
        lazylistscope.items(
            size,
            null,
            contentType,
            { TrashItemContent(
                list,
                selectedTasks,
                taskViewModel,
                settingViewModel,
                filterMode,
                showDeleteDialog,
                context,
                editingTaskState,
                reminderState,
                navController,
                expandedState,
                listState,
                mediaPlayer,
                progressState,
                selectionState,
                coroutineScope,
                snackbarHostState,
                searchState,
                tasksState
            )(this, it) }
        )
    }
}
