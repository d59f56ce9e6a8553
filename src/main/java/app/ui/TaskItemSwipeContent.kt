/*
 * Bridges a task row's state holders to the card composable SwipeItem. The public function reads
 * isSelectedState and detailsExpandedState during composition and passes their values on, along
 * with a lambda that writes expansion changes back into detailsExpandedState. The private overload
 * then re-passes the arguments positionally, and Color(selectionState.toULong()) keeps the Long's
 * 64 bits unchanged as the packed colour value.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.data.model.CheckListModel

/**
 * Runs in RowScope because SwipeToDismiss supplies its dismissContent in that scope. Reading
 * .value on both states here makes this composable recompose when selection or expansion changes.
 * The check and click lambdas only forward the task to the caller's callbacks.
 */
@Composable
fun RowScope.TaskItemSwipeContent(
    modifier: Modifier,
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
) { SwipeItem(
    modifier = modifier,
    task = task,
    tags = tags,
    showCheckbox = showCheckbox,
    showTaskDetails = showDetailsFlag,
    enableSwipe = enableSwipe,
    isSelected = isSelectedState.value,
    expanded = detailsExpandedState.value,
    onExpandedChange = { detailsExpandedState.value = it },
    onCheckedChange = { onTaskCheck(it) },
    onClick = { onTaskClick(it) },
    onDelete = onDelete,
    tagColors = colorMap,
    selectionState = selectionState
) }

/**
 * SwipeItem under the names and types this compiled row passes: every argument goes to the card's
 * SwipeItem at the same position. The callbacks and colours are the same objects at run time (a
 * Boolean callback, colours as their packed values).
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SwipeItem(
    modifier: Modifier,
    task: TaskModel,
    tags: List<CheckListModel>,
    showCheckbox: Boolean,
    showTaskDetails: Boolean,
    enableSwipe: Boolean,
    isSelected: Boolean,
    expanded: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    onCheckedChange: (TaskModel) -> Unit,
    onClick: (TaskModel) -> Unit,
    onDelete: () -> Unit,
    tagColors: Map<String, Long>,
    selectionState: Long
) = SwipeItem(
    modifier,
    task,
    tags,
    showCheckbox,
    showTaskDetails,
    enableSwipe,
    isSelected,
    expanded,
    onExpandedChange,
    onCheckedChange as (Boolean) -> Unit,
    onClick as (Boolean) -> Unit,
    onDelete,
    tagColors as Map<String, Color>,
    Color(selectionState.toULong())
)
