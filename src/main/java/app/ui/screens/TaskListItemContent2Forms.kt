package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/*
 * TaskListItemContent2's calls in the form its compiled copy names them: each hands on, argument
 * for argument in its compiled order, to the function or class the running list rows call.
 */

/** The checklists by task id. */
val TaskViewModel.checkListMapCopy: Map<Int, List<CheckListModel>>
    get() = checkListItemsByTask

/** ClearStateAction on a typed state (the class takes a MutableState<Any?>). */
@Suppress("UNCHECKED_CAST")
fun ClearStateAction(state: MutableState<*>, type: Int) = ClearStateAction(state as MutableState<Any?>, type)

/** The task card; onToggleComplete is the swipe to edit, which ignores its flag. */
@Composable
fun TaskItem(
    modifier: Modifier,
    task: TaskModel,
    checklistItems: List<CheckListModel>,
    settingViewModel: SettingViewModel,
    isWorkData: Boolean,
    onToggleComplete: () -> Any?,
    onEditClick: () -> Unit,
    onSoundToggle: (Boolean) -> Unit,
    onUndoSchedule: (Boolean) -> Unit,
    isViewMode: Boolean,
    isCurrentActiveTask: Boolean,
    taskColors: Map<String, Color>,
    colorAccent: Color,
) = app.ui.TaskItem(
    modifier,
    task,
    checklistItems,
    settingViewModel,
    isWorkData,
    { onToggleComplete() },
    onEditClick,
    onSoundToggle,
    onUndoSchedule,
    isViewMode,
    isCurrentActiveTask,
    taskColors,
    colorAccent,
)

/** The list menu (app.todo.reminder's DropdownMenuPopup), its first nine arguments in order. */
@Composable
fun DropdownMenuPopup(
    onDismiss: () -> Unit,
    showRestoreOption: Boolean,
    isFavorite: Boolean,
    showActionMenu: Boolean,
    onFavoriteToggle: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
    onMoveToOtherList: () -> Unit,
    onMarkAsDone: () -> Unit,
) = app.todo.reminder.DropdownMenuPopup(
    onDismiss,
    showRestoreOption,
    isFavorite,
    showActionMenu,
    onFavoriteToggle,
    onDelete,
    onEdit,
    onMoveToOtherList,
    onMarkAsDone,
)

/** The confirmation dialog, its arguments in order. */
@Composable
fun ShowConfirmationDialog(
    title: String,
    description: String,
    alertTitle: String,
    saveBtnText: String,
    onSave: () -> Any,
    onCancel: () -> Unit,
    taskViewModel: TaskViewModel,
) = app.todo.reminder.ShowConfirmationDialog(
    title,
    description,
    alertTitle,
    saveBtnText,
    { onSave() },
    onCancel,
    taskViewModel,
)
