package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import app.navigation.IndexedItemMapper
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskListLazyContent(

    private val tasksState: State<List<Task>>,
    private val selectedItems: SnapshotStateList<Task>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val listIndex: Int,
    private val dialogState: MutableState<Boolean>,
    private val editingState: MutableState<Task?>,
    private val context: Context,
    private val actions: NavHostController,
    private val deleteState: MutableState<Boolean>,
    private val soundEnabledState: State<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val playingState: State<MediaPlayer?>,
    private val flagState: MutableState<Task?>,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState

    ) {

    /**
     * The header item comes before the tasks, so list positions are one ahead of the task index
     * passed to each row.
     */
    operator fun LazyListScope.invoke() {
        item(content = LazyItemLambdas.favoritesIcon)
        // Read once so the count, content types and rows all use the same list snapshot.
        val tasks=tasksState.value
        // A null key makes rows keyed by position, so item state follows the slot rather than the
        // task when the list reorders.
        items(tasks.size, null,  IndexedItemMapper(tasks,9,TaskListLambdas.itemContentType)) { index ->
            TaskListItemContent(
                tasks,
                selectedItems,
                taskViewModel,
                settingViewModel,
                listIndex,
                dialogState,
                editingState,
                context,
                actions,
                deleteState,
                soundEnabledState,
                mediaPlayer,
                playingState,
                flagState,
                scope,
                snackbarHostState,
                index
            )
        }

    }
}
