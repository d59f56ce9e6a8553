package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import com.talravel.todomaster.data.model.TaskModel

/**
 * Reads both states' values here, so this row recomposes when either changes. Expansion is written
 * back into the caller's state rather than kept inside SwipeItem.
 */
@Composable
fun RowScope.TaskItemSwipeContent(
    modifier: Modifier,
    task: TaskModel,
    tags: List<CategoryModel>,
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
