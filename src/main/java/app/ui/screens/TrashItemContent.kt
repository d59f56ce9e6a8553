/*
 * Renders one trash list item for a lazy list: the task at the given index is shown in a card with
 * its title, the days left, a Restore button and a Delete button. Restore goes straight to the
 * view model. Delete only arms the screen's shared confirmation dialog by writing to state that
 * TrashScreen owns. The real deletion runs later, on the IO dispatcher, once that dialog is
 * confirmed.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.viewmodel.TrashTasksDeletion
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One trashed task: its title, the whole days left before the purge (TaskViewModel.expirationStatus),
 * Restore, and Delete, which asks first through the screen's confirmation dialog.
 */
class TrashItemContent(
    private val tasks: List<TaskModel>,
    private val selectedTasks: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val flags: Int,
    private val deleteDialogState: MutableState<Boolean>,
    private val context: Context,
    private val restoreDialogState: MutableState<Boolean>,
    private val emptyTrashState: MutableState<Boolean>,
    private val navController: NavHostController,
    private val confirmState: MutableState<Boolean>,
    private val listSelectionState: State<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val daysLeft: State<Map<Int, Int>>,
    private val selectedState: MutableState<Int>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val pendingDeleteState: MutableState<(() -> Unit)?>,
    private val tasksState: State<List<TaskModel>>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall inside tasks, so the item count the list uses must come from this
        // same list, or this lookup throws.
        val task = tasks[index]
        Card(modifier = Modifier.fillMaxWidth().padding(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) gives the text column the width the two buttons leave, which pushes
                // the buttons to the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(task.title, style = MaterialTheme.typography.titleMedium)
                    // daysLeft maps a task id to its whole days left. A task with no entry shows
                    // 0: if id 7 is missing from the map, the line reads with 0.
                    Text(
                        context.getString(R.string.trash_days_left, daysLeft.value[task.id] ?: 0),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
                // Restore acts at once, without the confirmation dialog.
                TextButton(onClick = { taskViewModel.restoreTask(task) }) {
                    Text(context.getString(R.string.restore))
                }
                // The order matters. Setting emptyTrash to false makes the dialog show the
                // single-task title and run pendingDelete rather than empty the trash. The pending
                // action is stored before confirmState raises the dialog, so the dialog finds it
                // set.
                TextButton(onClick = {
                    emptyTrashState.value = false
                    pendingDeleteState.value = {
                        coroutineScope.launch(Dispatchers.IO) {
                            // Runs only when the dialog is confirmed. It deletes just this task,
                            // with its checklist and pending purge work, in the screen's coroutine
                            // scope.
                            TrashTasksDeletion(listOf(task), taskViewModel, context)(this)
                        }
                    }
                    confirmState.value = true
                }) {
                    Text(context.getString(R.string.delete))
                }
            }
        }
    }
}
