/*
 * Builds the row content for each category in a draggable list. TaskItemContent packs its
 * arguments into one ColorItemLambda and returns a lazy-item lambda that calls it with each item
 * index. For each index, the row looks up its key and that key's color and count, then draws
 * CategoryRowContent inside DraggableItem using the shared drag state. The state holders go
 * through unchanged, so every row and the caller read and write the same objects.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.ui.DraggableItem
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ColorItemLambda(
    private val keys: List<String>,
    private val listState: app.ui.DragDropState,
    private val colorMap: State<Map<String, Color>>,
    private val countMap: State<Map<String, Int>>,
    private val selectedIndex: Int,
    private val context: Context,
    private val sheetState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val viewModel: TaskViewModel,
    private val nameState: MutableState<Any?>,
    private val dateState: MutableState<Any?>,
    private val priorityState: MutableState<Any?>,
    private val reminderState: MutableState<Any?>
) {
    @Composable
    operator fun invoke(lazyItemScope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The index must lie within keys, or this lookup throws IndexOutOfBoundsException.
        val key = keys[index]
        // A key with no entry in the color map is drawn gray instead of failing.
        val color = colorMap.value[key] ?: Color.Gray
        val count = countMap.value[key] ?: 0
        DraggableItem(
            scope = lazyItemScope,
            state = listState,
            index = index,
            modifier = androidx.compose.ui.Modifier
        ) {
            // The row content object is built and then called at once, with the receiver and
            // argument that DraggableItem's content lambda supplies.
            CategoryRowContent(
                backgroundColor = color,
                categoryName = key,
                allCount = selectedIndex,
                categoryCount = count,
                context = context,
                menuExpanded = sheetState,
                selectedCategory = dialogState,
                viewModel = viewModel,
                selectionState = nameState,
                renameState = dateState,
                deleteState = priorityState,
                moveState = reminderState
            )(this, it)
        }
    }
}

/** The category list's item content, under the names TaskListContent2 passes: one ColorItemLambda drawn for each index. */
@Suppress("UNCHECKED_CAST")
fun TaskItemContent(
    itemsList: List<String>, dragDropState: app.ui.DragDropState, isSelectionMode: State<Map<String, Color>>,
    isFilterActive: State<Map<String, Int>>, viewMode: Int, context: Context, onTaskClick: MutableState<*>,
    onExpandClick: MutableState<*>, viewModel: TaskViewModel, onDelete: MutableState<*>, onPinToggle: MutableState<*>,
    selectedTitle: MutableState<*>, currentDate: MutableState<*>
): @Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit {
    // One ColorItemLambda serves every item that the returned lambda draws. The casts are not
    // checked at runtime because of type erasure, so each state object is passed through as it is.
    val item = ColorItemLambda(
        itemsList, dragDropState, isSelectionMode, isFilterActive, viewMode, context, onTaskClick as MutableState<Any?>,
        onExpandClick as MutableState<Any?>, viewModel, onDelete as MutableState<Any?>, onPinToggle as MutableState<Any?>,
        selectedTitle as MutableState<Any?>, currentDate as MutableState<Any?>
    )
    // The returned lambda's receiver is the LazyItemScope, which is forwarded as the row's
    // lazyItemScope.
    return { index -> item(this, index) }
}
