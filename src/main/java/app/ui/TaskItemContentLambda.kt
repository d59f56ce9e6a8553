package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.talravel.todomaster.data.model.TaskModel

/**
 * Holds every argument for one swipeable task row so that the row can be drawn later as a single
 * composable call.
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
    @Composable
    operator fun invoke() {
        // Arguments pass to SwipeItem by position, so their order here must match its parameter
        // order.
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
