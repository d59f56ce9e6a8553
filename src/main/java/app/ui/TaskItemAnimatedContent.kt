/*
 * Wraps one task row in a Material SwipeToDismiss. DismissBackground is drawn behind, fed the
 * dismiss state and the current value of dismissed, and TaskItemSwipeContent is the swipeable
 * foreground, receiving every other argument unchanged. The caller owns dismissState, dismissed
 * and the selection and expansion states, so this function only reads them or forwards them.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.animateContentSize
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.data.model.CheckListModel

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AnimatedVisibilityScope.TaskItemAnimatedContent(
    modifier: Modifier,
    dismissState: DismissState,
    dismissed: State<Boolean>,
    task: TaskModel,
    tags: List<CheckListModel>,
    showCheckbox: Boolean,
    showDetailsFlag: Boolean,
    enableSwipe: Boolean,
    detailsExpandedState: MutableState<Boolean>,
    onTaskClick: (TaskModel) -> Unit,
    onTaskCheck: (TaskModel) -> Unit,
    onDelete: () -> Unit,
    colorMap: Map<String, Long>,
    selectionState: Long,
    isSelectedState: State<Boolean>
) {
    // The modifier is applied here with animateContentSize, so size changes of the row animate.
    // The same modifier is also passed unchanged to the inner content.
    SwipeToDismiss(
        state = dismissState,
        modifier = modifier.animateContentSize(),
        background = {
            DismissBackground(
                dismissState = dismissState,
                isDragging = dismissed.value
            )
        },
        dismissContent = {
            TaskItemSwipeContent(
                modifier = modifier,
                task = task,
                tags = tags,
                showCheckbox = showCheckbox,
                showDetailsFlag = showDetailsFlag,
                enableSwipe = enableSwipe,
                detailsExpandedState = detailsExpandedState,
                onTaskClick = onTaskClick,
                onTaskCheck = onTaskCheck,
                onDelete = onDelete,
                colorMap = colorMap,
                selectionState = selectionState,
                isSelectedState = isSelectedState
            )
        }
    )
}
