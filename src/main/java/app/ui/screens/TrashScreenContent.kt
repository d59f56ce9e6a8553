/*
 * Supplies the trash screen's scaffold body as an object of a composable function type that takes
 * the scaffold's padding. When the list in trashItemsState is empty, it shows a placeholder image
 * with two messages. Otherwise it builds a LazyColumn whose items come from TaskListContent3,
 * which receives every stored field except selectionState. The object keeps no state of its own:
 * dialog flags, selection, playback and pending-delete state all live in the States and view
 * models passed in, so the caller owns them and sees any change made through the MutableStates.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import app.todo.reminder.DisplayPlaceholderImage
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.CoroutineScope

/**
 * The trash screen's scaffold content. The numbered comments give each field's position.
 */
class TrashScreenContent(
    private val context: Context,
    private val trashItemsState: State<List<TaskModel>>,    // 0
    private val selectionState: State<Boolean>,                 // 1
    private val trashItems: SnapshotStateList<TaskModel>,   // 2
    private val taskViewModel: TaskViewModel,                   // 3
    private val settingViewModel: SettingViewModel,             // 4
    private val flags: Int,                                     // 5
    private val deleteDialogState: MutableState<Boolean>,       // 6
    private val restoreDialogState: MutableState<Boolean>,      // 7
    private val emptyTrashState: MutableState<Boolean>,         // 8
    private val navController: NavHostController,                             // 9
    private val confirmState: MutableState<Boolean>,            // 10
    private val listSelectionState: State<Boolean>,             // 11
    private val mediaPlayer: MediaPlayer,                       // 12
    private val playingState: State<Map<Int, Int>>,             // 13
    private val selectedState: MutableState<Int>,               // 14
    private val coroutineScope: CoroutineScope,                            // 15
    private val snackbarHostState: SnackbarHostState,           // 16
    private val pendingDeleteState: MutableState<(() -> Unit)?>  // 17
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValue: PaddingValues) {
        // Reading trashItemsState.value here subscribes this call to the list, so emptying or
        // refilling the trash switches between the two branches.
        if (trashItemsState.value.isEmpty()) {
            // The placeholder does not receive paddingValue. Of the constructor's fields, only
            // context and selectionState reach it, the latter as the seventh argument.
            DisplayPlaceholderImage(
                R.drawable.img_dustbin,
                context.getString(R.string.trash_is_empty),
                context.getString(R.string.move_items_in_trash_that_you_want_to_delete),
                0.3f, ContentScale.Fit, true, selectionState.value, true
            )
        } else {
            // The scaffold padding goes on the LazyColumn itself, while contentPadding adds 8 dp
            // on the left and right inside the scrolling area. The argument order differs from the
            // field order: context comes after deleteDialogState.
            LazyColumn(
                modifier = Modifier.padding(paddingValue),
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = TaskListContent3(
                    trashItemsState,
                    trashItems,
                    taskViewModel,
                    settingViewModel,
                    flags,
                    deleteDialogState,
                    context,
                    restoreDialogState,
                    emptyTrashState,
                    navController,
                    confirmState,
                    listSelectionState,
                    mediaPlayer,
                    playingState,
                    selectedState,
                    coroutineScope,
                    snackbarHostState,
                    pendingDeleteState
                )
            )
        }
    }
}
