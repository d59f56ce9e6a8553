/*
 * Renders one row of a lazy task list by index. It looks up the task and its checklist and draws a
 * TaskItem wired with click, long-click and action callbacks. It also overlays an action menu and
 * a delete confirmation dialog when their flags allow. All state comes from the constructor, and
 * the MutableState holders are shared with the callbacks. When a callback changes selectedTaskId,
 * showMessage or messageState, that decides which overlays appear on the next recomposition. The
 * invoke extension must run inside a LazyItemScope, because animateItemPlacement requires it.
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
import androidx.compose.ui.unit.dp
import app.todo.reminder.DropdownMenuPopup
import app.todo.reminder.ShowConfirmationDialog
import app.ui.TaskItem
import kotlinx.coroutines.CoroutineScope as G_2
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController as K_2
import androidx.compose.ui.graphics.Color
import app.ui.TaskActionHandler
import app.ui.screens.IdSetterLambda as TaskLongClickHandler
import app.ui.screens.EditTaskClickAction as TaskClickHandler
import app.ui.screens.TaskActionCallback as TaskEditHandler
import app.ui.screens.TaskCompletionLambda as TaskSoundHandler
import app.ui.screens.TaskDeleteCallback as TaskUndoHandler
import app.ui.screens.TogglePinAction as TaskToggleHandler
import app.ui.screens.FavoriteToggleAction as TaskDeleteHandler
import app.ui.screens.TimerToggleAction as FabClickHandler
import app.ui.screens.ShareTaskAction as TaskMenuHandler

/**
 * The MutableState fields belong to the caller and are shared across rows, so only the row whose
 * id matches selectedTaskId shows its menu.
 */
class TaskListItemContent2(private val tasks: List<TaskModel>, private val selectedTasks: SnapshotStateList<TaskModel?>, private val taskViewModel: TaskViewModel, private val settingViewModel: SettingViewModel, private val selectedTaskId: MutableState<Int?>, private val context: Context, private val messageState: MutableState<Boolean?>, private val showMessage: MutableState<Boolean>, private val navigator: K_2,
                                private val menuExpanded: MutableState<String>, private val taskColors: State<Map<String, Color>>, private val soundPlayer: MediaPlayer, private val soundEnabled: State<Boolean>,
                                private val alarmState: MutableState<Boolean?>, private val pomodoroState: G_2, private val snackbarHostState: SnackbarHostState, private val editState: MutableState<Boolean>, private val settingsState: State<Boolean>) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun LazyItemScope.invoke(
        index: Int
    ) {
        // Throws IndexOutOfBoundsException if index is outside tasks.
        val task: TaskModel? = tasks.get(index)
        // Membership uses TaskModel equality and decides the border below: 2 dp in the primary
        // colour when selected, otherwise a width of -1 dp.
        val isSelected: Boolean = selectedTasks.contains(task)
        // Checklist entries are keyed by task id, and a task with no entry gets an empty
        // checklist.
        val checklist = taskViewModel.checkListMapCopy[task!!.id] ?: emptyList()
        Row(
            modifier = Modifier
                .animateItemPlacement()
                .padding(4.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // Keyed on the task id, so the effect starts when the row enters composition. It
            // restarts, cancelling the previous run, only if this row's task id changes.
            LaunchedEffect(task.id, block = TaskStatusToggle(taskViewModel, task))
            // Long-click receives selectedTaskId, the same state checked below, and plain click
            // receives menuExpanded. The remaining callbacks each get the view model, this task,
            // and whatever context, player or state they need.
            TaskItem(

                modifier = Modifier
                    .combinedClickable(
                        onLongClick = TaskLongClickHandler(task, selectedTaskId),
                        onClick = TaskClickHandler(taskViewModel, task, navigator, menuExpanded)
                    )
                    .border(
                        if (isSelected) 2.dp else (-1).dp,
                        color = MaterialTheme.colorScheme.primary,
                        RoundedCornerShape(8.dp)
                    ),

                task = task,
                checklistItems = checklist,
                settingViewModel = settingViewModel,
                false,
                onToggleComplete = TaskActionHandler(taskViewModel,task,navigator,menuExpanded),
                onEditClick = TaskEditHandler(taskViewModel,task,context),
                onSoundToggle = TaskSoundHandler(soundPlayer,taskViewModel,task,soundEnabled),
                onUndoSchedule = TaskUndoHandler(taskViewModel,context,task,alarmState),
                isViewMode = false,
                isCurrentActiveTask = true,
                taskColors = taskColors.value,
                colorAccent = taskViewModel.colorState.value,
            )

            // The action menu appears only on the row whose task id equals selectedTaskId, and its
            // callbacks also receive that holder.
            if (selectedTaskId.value == task.id) {
                DropdownMenuPopup(

                    onDismiss = remember(selectedTaskId) {
                        // Remembered against the selectedTaskId holder itself, not its value, so
                        // the same dismiss callback survives recompositions.
                        ClearStateAction(selectedTaskId, 0)
                    },
                    showRestoreOption = false,
                    isFavorite =task.isFavorite,
                    showActionMenu = true,
                    onFavoriteToggle =TaskToggleHandler(taskViewModel,task,selectedTaskId),
                    onDelete =TaskDeleteHandler(taskViewModel,task,pomodoroState,selectedTaskId,snackbarHostState,context),
                    onEdit =FabClickHandler(taskViewModel,context,task,editState,selectedTaskId,showMessage),
                    onMoveToOtherList = TaskActionLambda(taskViewModel,context,task,alarmState,selectedTaskId),
                    onMarkAsDone = TaskMenuHandler(context,task)
                )
            }
            // The delete confirmation is driven by the shared showMessage and messageState holders
            // rather than by per-row state.
            if (showMessage.value) {
                // The else branch evaluates null ?: confirm_delete_task. So messageState true
                // gives the pomodoro message, and false or null gives the general delete prompt.
                val message = if (messageState.value==true) context.getString(R.string.confirm_delete_pomodoro_task_message) else null
                    ?: context.getString(R.string.confirm_delete_task)

                // The description is empty unless messageState is true. Saving delegates to
                // DialogActionLambda with the message, settings and edit states.
                ShowConfirmationDialog(
                    title = message,
                    description = if (messageState.value==true) context.getString(R.string.confirm_delete_pomodoro_task_description) else "",
                    alertTitle = context.getString(R.string.confirm_action_title),
                    saveBtnText = context.getString(R.string.delete),
                    onSave =DialogActionLambda(messageState,taskViewModel,context, settingsState,editState),
                    onCancel = remember(messageState, showMessage) {
                       // Remembered on both state holders, so the cancel callback is rebuilt only
                       // if either holder object is replaced.
                       DateStateAction(messageState, showMessage)
                    },
                    taskViewModel = taskViewModel
                )
            }

        }
    }

}
