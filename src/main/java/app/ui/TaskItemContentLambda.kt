package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel

/**
 * Holds every argument for one task row and draws it through a private SwipeItem overload. That
 * overload casts the loosely typed list, callbacks and colour map to the types the card expects,
 * and turns the packed Long into a Color. Fields pair with the card's parameters by position, not
 * by name: completedLabel becomes expand, onEdit becomes onCancelOverdue, onPushedToday becomes
 * the category colour map and checkListState becomes the chip background.
 */
class TaskItemContentLambda(
    val modifier: Modifier,
    val taskModel: TaskModel,
    val label: List<*>,
    val completedLabel: Boolean,
    val completedTaskId: Boolean,
    val completedSubtaskId: Boolean,
    val editingMode: Boolean,
    val showMoveIcon: Boolean,
    val onComplete: (TaskModel) -> Unit,
    val onDelete: (TaskModel) -> Unit,
    val onActive: (TaskModel) -> Unit,
    val onEdit: () -> Unit,
    val onPushedToday: Map<*, *>,
    val checkListState: Long,
) {
    /**
     * Reads no state of its own; what it draws depends only on the values captured when this
     * holder was built.
     */
    @Composable
    operator fun invoke() {
        // Resolves to the private overload below, because List<*>, the TaskModel callbacks, Map<*,
        // *> and Long match only it. There the Long is reinterpreted as the ULong that Color
        // wraps, so its bits must already be a packed colour.
        SwipeItem(
            modifier,
            taskModel,
            label,
            completedLabel,
            completedTaskId,
            completedSubtaskId,
            editingMode,
            showMoveIcon,
            onComplete,
            onDelete,
            onActive,
            onEdit,
            onPushedToday,
            checkListState
        )
    }
}

/**
 * SwipeItem in the types this holder keeps: each argument goes to the card's SwipeItem at the same
 * position. The list holds checklist rows, the callbacks take a Boolean and the colours are packed
 * values, as at run time.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SwipeItem(
    modifier: Modifier,
    task: TaskModel,
    checkListModels: List<*>,
    expand: Boolean,
    isSelected: Boolean,
    isImPin: Boolean,
    isWorkData: Boolean,
    isNotificationEnabled: Boolean,
    onCheckedChange: (TaskModel) -> Unit,
    onCompletedTask: (TaskModel) -> Unit,
    onSwipeDelete: (TaskModel) -> Unit,
    onCancelOverdue: () -> Unit,
    categoryColors: Map<*, *>,
    chipBackground: Long
) = SwipeItem(
    modifier,
    task,
    checkListModels as List<CheckListModel>,
    expand,
    isSelected,
    isImPin,
    isWorkData,
    isNotificationEnabled,
    onCheckedChange as (Boolean) -> Unit,
    onCompletedTask as (Boolean) -> Unit,
    onSwipeDelete as (Boolean) -> Unit,
    onCancelOverdue,
    categoryColors as Map<String, Color>,
    Color(chipBackground.toULong())
)
