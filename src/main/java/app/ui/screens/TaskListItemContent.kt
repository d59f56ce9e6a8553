/*
 * Renders one row of a lazy task list. It looks up the task at an index and starts a per-task
 * effect keyed on its id. It then draws TaskItem with click, swipe, completion and delete
 * callbacks. Three pieces of state are shared by every row: expandedTaskId, showMenu and
 * selectedTaskId. The overflow popup appears only on the row whose id equals expandedTaskId. The
 * popup's delete entry records the row's id in selectedTaskId, and the confirmation dialog then
 * shows only while showMenu is true for that same id.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.todo.reminder.DropdownMenuPopup
import app.todo.reminder.ShowConfirmationDialog
import app.ui.StateResetHandler
import app.ui.TaskItem
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * A single instance is invoked once per list index. Its MutableState fields are therefore the same
 * objects for every row, so a change made from one row recomposes all the rows that read that
 * state.
 */
class TaskListItemContent(
    private val tasks: List<TaskModel>,
    private val selectedTasks: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val expandedTaskId: MutableState<Int?>,
    private val showMenu: MutableState<Boolean>,
    private val context: Context,
    private val router: NavHostController,
    private val selectedTaskId: MutableState<String>,
    private val loadedTasks: State<Map<String, Color>>,
    private val mediaPlayer: MediaPlayer,
    private val playSoundState: State<Boolean>,
    private val deletedTask: MutableState<Boolean?>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    // 0 or 1: picks the variant-specific effect and the selectors passed to the shared handlers
    private val variant: Int
) {
    /**
     * The opt-in is required because combinedClickable is an experimental foundation API.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(
        lazyListScope: LazyItemScope,
        index: Int
    ) {
        // index must lie within tasks, otherwise this lookup throws.
        val task = tasks[index]
        // Membership uses TaskModel equality. It only controls the selection border below.
        val isSelected = selectedTasks.contains(task)
        // A task with no entry in checkListItemsByTask gets an empty subtask list instead of null.
        val subtasks = taskViewModel.checkListItemsByTask[task.id].orEmpty()

        // Shared logic
        val inScopeModifier = with(lazyListScope) {
            // animateItemPlacement is an extension on LazyItemScope, which is why the scope is
            // entered here. It animates the row when its position changes.
            Modifier.animateItemPlacement()
        }

        Row(
            modifier = Modifier
                .then(inScopeModifier)
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            if (variant == 0) {
                // Keyed on task.id, the effect starts when the row enters composition. It restarts
                // only if the task at this index changes, and it is cancelled when the row leaves.
                LaunchedEffect(task.id) {
                    TaskLoadLambda(taskViewModel, task)
                }
            } else {
                LaunchedEffect(task.id) {
                    TaskEffectSuspend(taskViewModel, task)
                }
            }

            val onLongPress = IdSetterLambda(task, expandedTaskId)

            // Selected rows get a 2dp rounded border in the theme's primary color.
            val itemModifier = Modifier
                .combinedClickable(
                    onLongClick = onLongPress,
                    onClick = EditTaskClickAction(taskViewModel, task, router, selectedTaskId, variant)
                )
                .border(
                    width = if (isSelected) 2.dp else (-1).dp,
                    color = MaterialTheme.colorScheme.primary,
                    shape = RoundedCornerShape(8.dp)
                )

            // Reading these values during composition makes the row recompose whenever either
            // state changes.
            val tasksMap = loadedTasks.value
            val color = taskViewModel.colorState.value

            // The selectors passed here are remapped rather than raw. For example, variant 0 gives
            // onSwipeEdit 1 and variant 1 gives it 2.
            TaskItem(
                modifier = itemModifier,
                task = task,
                checkListModels = subtasks,
                settingViewModel = settingViewModel,
                isWorkData = false,
                onCancelOverdue = TaskActionCallback(taskViewModel, task, context, variant),
                onSwipeEdit = EditTaskClickHandler(taskViewModel, task, router, selectedTaskId, if (variant == 0) 1 else 2),
                onCompletedTask = TaskCompletionLambda(variant, mediaPlayer, taskViewModel, task, playSoundState),
                onSwipeDelete = TaskDeleteCallback(taskViewModel, context, task, deletedTask, variant),
                isImPin = false,
                categoryColors = tasksMap,
                chipBackground = color
            )

            // expandedTaskId holds a single id, so only rows with that id show the menu.
            if (expandedTaskId.value == task.id) {
                // The remember is keyed on the state object, not its value, so one handler is
                // reused across recompositions. The cast lets the shared handler accept any state
                // type.
                val resetMenuState = remember(expandedTaskId) {
                    StateResetHandler(expandedTaskId as MutableState<Any?>, if (variant == 0) 12 else 18)
                }
                // Favorite tasks hide the share option, because isSharingEnable is the negation of
                // this flag.
                val isHideOverflowMenu = task.isFavorite
                val onToggleFavorite = FavoriteToggleAction(
                    taskViewModel, task, coroutineScope, expandedTaskId, snackbarHostState, context,
                    if (variant == 0) 1 else 2
                )
                // onAddLabel is the callback the popup's delete entry calls after storing this
                // row's id. It is remembered against both shared state objects.
                val onAddLabel = remember(expandedTaskId, showMenu) {
                    DateStateAction(expandedTaskId as MutableState<Any?>, showMenu as MutableState<Any?>, if (variant == 0) 1 else 4)
                }
                val onShareTask = ShareTaskAction(context, task, if (variant == 0) 1 else 2)

                // Every menu action gets this item's task, so it acts on this row only. The popup has
                // no pin entry.
                DropdownMenuPopup(
                    onDismissRequest = resetMenuState,
                    isTaskEditMode = false,
                    isSharingEnable = !isHideOverflowMenu,
                    onFavoriteTask = onToggleFavorite,
                    onDeleteTask = { selectedTaskId.value = task.id.toString(); onAddLabel() },
                    onShareTask = onShareTask
                )
            }

            // The menu's Delete keeps its row in selectedTaskId, so only that row asks.
            if (showMenu.value && selectedTaskId.value == task.id.toString()) {
                // The strings are resolved from context on every recomposition while the dialog is
                // visible.
                val dialogTitle = context.getString(R.string.delete_task)
                val dialogText = context.getString(R.string.ask_remove_task)
                val confirmButtonText = context.getString(R.string.label_delete)
                // Both showMenu and deletedTask are passed in, so the confirm path can change both
                // shared states.
                val onConfirm = TaskActionLambda(taskViewModel, context, task, showMenu, deletedTask, variant)
                // The remember is keyed on the showMenu object, so the same dismiss handler
                // survives recompositions. Its selector depends on variant.
                val onDismiss = remember(showMenu) {
                    StateResetHandler(showMenu as MutableState<Any?>, if (variant == 0) 11 else 17)
                }

                // dialogText is supplied through the colorValue parameter.
                ShowConfirmationDialog(
                    title = dialogTitle,
                    colorValue = dialogText,
                    primaryActionText = confirmButtonText,
                    secondaryActionText = context.getString(R.string.common_cancel),
                    onConfirm = onConfirm,
                    onDismissRequest = onDismiss,
                    taskViewModel = taskViewModel
                )
            }
        }
    }
}
