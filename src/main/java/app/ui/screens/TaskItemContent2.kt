/*
 * Renders one card of a staggered task grid and wires its gestures to shared screen state. The
 * invoke operator takes the task at the given index and shows it through TaskItem with click,
 * long-press, swipe and completion handlers. When the shared states point at this card, it also
 * adds a context menu and a restore dialog. A long press stores the task id in highlightedTaskId,
 * which opens the menu; the menu's delete action receives lastDeletedTask and showUndoBar, which
 * together gate the dialog. The top-level function of the same name takes untyped states and casts
 * each to the type the class expects.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.todo.reminder.DropdownMenuPopup
import app.todo.reminder.ShowConfirmationDialog
import app.ui.ActionLambda
import app.ui.StateResetHandler
import app.ui.TaskActionHandler
import app.ui.TaskItem
import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController
import androidx.compose.ui.graphics.Color

/**
 * Holds every state object the card reads or hands to its handlers; a write made by one card's
 * handler is seen by every card built from the same state objects.
 */
internal class TaskItemContent2(
    private val tasks: List<TaskModel>,
    private val selectedTaskIds: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val changedFlags: Int,
    private val highlightedTaskId: MutableState<Int?>,
    private val context: Context,
    private val showUndoBar: MutableState<Boolean>,
    private val navController: NavHostController,
    private val selectionFlag: MutableState<Boolean>,
    private val pendingTask: MutableState<String>,
    private val hideCompleted: MutableState<Boolean>,
    private val categoryColors: State<Map<String, Color>>,
    private val sfxPlayer: MediaPlayer,
    private val soundEnabled: State<Boolean>,
    private val playbackState: MutableState<Boolean>,
    private val undoTaskState: MutableState<Boolean?>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val lastDeletedTask: MutableState<TaskModel?>
) {

    /**
     * Used as the grid's item content: with(scope) brings the item scope into reach, so
     * animateItemPlacement can animate this card when its grid position changes.
     */
    @Composable
    operator fun invoke(scope: LazyStaggeredGridItemScope, idx: Int) = with(scope) {
        // An index past the end of tasks throws IndexOutOfBoundsException, so tasks must be the
        // same list the grid was sized from.
        val task = tasks[idx]
        // selectedTaskIds holds TaskModel objects, so contains compares whole models with equals,
        // not just the id; reading this snapshot list in composition recomposes the card when the
        // selection changes.
        val isSelected = selectedTaskIds.contains(task)
        // Falls back to an empty list when checkListItemsByTask has no entry for task.id, so
        // TaskItem always gets a non-null list.
        val checkList = taskViewModel.checkListItemsByTask[task.id] ?: emptyList()

        Row(
            modifier = Modifier
                .animateItemPlacement()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Keyed on task.id, the effect runs when the card first enters composition and again
            // only if this slot is recomposed with a different task; recompositions for the same
            // task do not call loadCheckList again.
            LaunchedEffect(task.id) {
                taskViewModel.loadCheckList(task.id)
            }

            // The onCompletedTask lambda builds a fresh TaskActionLambda2 on every call and
            // invokes it with the completed flag. The click handler is rebuilt on each
            // recomposition, so the isSelected that TaskCardClickHandler receives is the value
            // read in that pass.
            TaskItem(
                task = task,
                checkListModels = checkList,
                settingViewModel = settingViewModel,
                isWorkData = hideCompleted.value,
                modifier = Modifier
                    .combinedClickable(
                        onLongClick = { highlightedTaskId.value = task.id },
                        onClick = TaskCardClickHandler(
                            isSelected,
                            selectedTaskIds,
                            task,
                            taskViewModel,
                            navController,
                            selectionFlag,
                            pendingTask
                        )
                    )
                    .border(
                        width = if (isSelected) 2.dp else (-1).dp,
                        color = MaterialTheme.colorScheme.primary,
                        shape = RoundedCornerShape(8.dp)
                    ),
                onSwipeEdit = EditTaskClickHandler(taskViewModel, task, navController, pendingTask, 2),
                onCancelOverdue = TaskActionCallback(taskViewModel, task, context, 3),
                onCompletedTask = { completed -> TaskActionLambda2(
                    sfxPlayer,
                    taskViewModel,
                    task,
                    soundEnabled,
                    playbackState
                )(completed) },
                onSwipeDelete = TaskDeleteCallback(taskViewModel, context, task, undoTaskState, 2),
                isImPin = task.isPinned,
                categoryColors = categoryColors.value,
                chipBackground = taskViewModel.colorState.value
            )

            // highlightedTaskId holds a single id, so at most one card in the grid shows its menu
            // at a time; null means no menu is open.
            if (highlightedTaskId.value == task.id) {
                // remember, keyed on the highlightedTaskId state object, keeps one dismiss handler
                // across recompositions while that object stays the same; the pin, favorite,
                // delete and share handlers are rebuilt on each pass.
                DropdownMenuPopup(
                    onDismissRequest = remember(highlightedTaskId) { StateResetHandler(highlightedTaskId as MutableState<Any?>, 27) },
                    isPinned = task.isPinned,
                    onTaskPinned = TogglePinAction(taskViewModel, task, highlightedTaskId, 2),
                    isFavorite = task.isFavorite,
                    onTaskFavorite = FavoriteToggleAction(
                        taskViewModel, task, coroutineScope, highlightedTaskId,
                        snackbarHostState, context, 3
                    ),
                    onDelete = { TaskActionHandler(task, highlightedTaskId, lastDeletedTask, showUndoBar, 7)() },
                    onShareTask = { taskViewModel.shareTask(context, task) },
                )
            }

            // The delete dialog needs both the flag and this card's task stored. If the flag is set
            // but no task is stored, nothing is shown.
            if (showUndoBar.value && lastDeletedTask.value?.id == task.id) {
                // Confirming hands the stored task, the view model and both flags to
                // DialogActionLambda. Dismissing goes to a StateResetHandler on showUndoBar,
                // remembered the same way as the menu's dismiss handler.
                ShowConfirmationDialog(
                    title = context.getString(R.string.restore_note),
                    colorValue = context.getString(R.string.restore_note_description),
                    primaryActionText = context.getString(R.string.restore_note),
                    secondaryActionText = context.getString(R.string.keep_deleted),
                    onConfirm = { DialogActionLambda(lastDeletedTask, taskViewModel, context, undoTaskState, showUndoBar, 2)() },
                    onDismissRequest = remember(showUndoBar) { StateResetHandler(showUndoBar as MutableState<Any?>, 26) },
                    taskViewModel = taskViewModel
                )
            }
        }
    }
}

/** The card in TaskGridContent's form, whose states are untyped: each goes to its typed slot. */
@Suppress("UNCHECKED_CAST")
internal fun TaskItemContent2(
    tasks: List<*>, selectedTaskIds: SnapshotStateList<*>, taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel, changedFlags: Int, highlightedTaskId: MutableState<*>, context: Context,
    showUndoBar: MutableState<*>, navController: NavHostController, selectionFlag: MutableState<*>,
    pendingTask: MutableState<*>, hideCompleted: MutableState<*>, categoryColors: State<*>, sfxPlayer: MediaPlayer,
    soundEnabled: State<*>, playbackState: MutableState<*>, undoTaskState: MutableState<*>, coroutineScope: CoroutineScope,
    snackbarHostState: SnackbarHostState, lastDeletedTask: MutableState<*>,
) = TaskItemContent2(
    tasks as List<TaskModel>, selectedTaskIds as SnapshotStateList<TaskModel>, taskViewModel, settingViewModel, changedFlags,
    highlightedTaskId as MutableState<Int?>, context, showUndoBar as MutableState<Boolean>, navController,
    selectionFlag as MutableState<Boolean>, pendingTask as MutableState<String>, hideCompleted as MutableState<Boolean>,
    categoryColors as State<Map<String, Color>>, sfxPlayer, soundEnabled as State<Boolean>,
    playbackState as MutableState<Boolean>, undoTaskState as MutableState<Boolean?>, coroutineScope, snackbarHostState,
    lastDeletedTask as MutableState<TaskModel?>,
)
