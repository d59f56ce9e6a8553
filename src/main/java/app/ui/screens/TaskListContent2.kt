/*
 * Builds the task rows of a lazy list. It reads the current task list once and emits one item per
 * entry. It then hands that same list, along with the screen's states, view model and context, to
 * TaskItemContent, which draws each row.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.DragDropState
import app.ui.ListItemGetter
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskListContent2(
    private val tasksState: State<List<String>>,
    private val actions: DragDropState,
    private val selectionState: State<Map<String, Color>>,
    private val filterState: State<Map<String, Int>>,
    private val mode: Int,
    private val context: Context,
    private val editState: MutableState<*>,
    private val expandState: MutableState<*>,
    private val viewModel: TaskViewModel,
    private val deleteState: MutableState<*>,
    private val pinState: MutableState<*>,
    private val titleState: MutableState<*>,
    private val dateState: MutableState<*>
) : (LazyListScope) -> Unit {

    override fun invoke(scope: LazyListScope) {
        // Taking the snapshot once keeps count, contentType and itemContent on the same list, even
        // if tasksState changes during this pass.
        val list = tasksState.value
        // With a null key, Compose identifies each row by its index, so state held inside a row
        // follows its position rather than its task when entries move.
        scope.items(
            count = list.size,
            key = null,
            contentType = ListItemGetter(list, 1),
            itemContent = TaskItemContent(
                itemsList = list,
                dragDropState = actions,
                isSelectionMode = selectionState,
                isFilterActive = filterState,
                viewMode = mode,
                context = context,
                onTaskClick = editState,
                onExpandClick = expandState,
                viewModel = viewModel,
                onDelete = deleteState,
                onPinToggle = pinState,
                selectedTitle = titleState,
                currentDate = dateState
            )
        )
    }
}
