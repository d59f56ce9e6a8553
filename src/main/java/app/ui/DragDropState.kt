/*
 * Holds the state of one drag-to-reorder gesture on a LazyList: which item is dragged, how far the
 * pointer and the list have moved, and which item was just dropped. getDraggedItemOffset turns
 * these values into the dragged row's shift from its laid-out position, and DraggableItem reads
 * that shift while composing. onDragEnd records the dropped index, launches FadeOutAnimation on
 * the given scope from the current shift, then clears the drag fields. DragMoveCallback forwards
 * each drag event, along with this state, to the drag handler.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerInputScope
import kotlinx.coroutines.Job
import app.ui.screens.CategoryReorderHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DragDropState(
    val state: LazyListState,
    val scope: CoroutineScope,
    val onSwap: CategoryReorderHandler
) {
    val dragOffset = mutableFloatStateOf(0f)
    val scrollOffset = mutableIntStateOf(0)
    /**
     * onDragEnd does not clear this value, so it keeps the last dropped index; DraggableItem
     * checks it to animate that row with offsetAnimatable.
     */
    val previousIndex = mutableStateOf<Int?>(null)
    val offsetAnimatable = Animatable(0f)
    /**
     * Holds the layout info of the item the drag started on; draggedElement exposes it to the drag
     * handler.
     */
    val pendingIndex = mutableStateOf<LazyListItemInfo?>(null)
    val draggedIndex = mutableStateOf<Int?>(null)

    fun getDraggedIndex(): Int? = draggedIndex.value

    fun getDraggedItemOffset(): Float {
        // Yields 0 when nothing is dragged or the dragged row has left the visible items, because
        // find then returns null.
        val itemInfo = state.layoutInfo.visibleItemsInfo.find { it.index == getDraggedIndex() }
        return itemInfo?.let {
            // Example: dragOffset 120, scrollOffset 30 and a row laid out at offset 100 give a
            // shift of 120 + 30 - 100 = 50.
            dragOffset.floatValue + scrollOffset.intValue - it.offset
        } ?: 0f
    }

    fun onDragEnd() {
        getDraggedIndex()?.let {
            previousIndex.value = getDraggedIndex()
            // The shift is read before the resets below; read afterwards, draggedIndex would be
            // null and the value would be 0.
            val currentDragPosition = getDraggedItemOffset()
            scope.launch {
                FadeOutAnimation(this@DragDropState, currentDragPosition)
            }
        }
        // These resets run whether or not a row was being dragged.
        scrollOffset.intValue = 0
        dragOffset.floatValue = 0f
        draggedIndex.value = null
        pendingIndex.value = null
    }

    // The drag handlers' names for the same state (DragDropListState): the list, the distance dragged,
    // the item the drag started on, the dragged item's current index and the move callback.
    val lazyListState get() = state
    /**
     * Delegates to dragOffset, so the drag handler's writes change the value that
     * getDraggedItemOffset reads.
     */
    var draggedDistance by dragOffset
    val draggedElement get() = pendingIndex.value
    var currentIndex by draggedIndex
    fun onMove(from: Int, to: Int) = onSwap(from, to)
}

typealias DragDropListState = DragDropState

/** The onDrag callback of the category list's long-press drag: moves the dragged item (the drag handler in TopAppBarLambda.kt). */
class DragMoveCallback(
    private val state: DragDropState,
    private val pointerScope: PointerInputScope,
    private val scrollJob: MutableState<Job?>,
    private val scope: CoroutineScope
) : (PointerInputChange, Offset) -> Unit {
    override fun invoke(change: PointerInputChange, dragAmount: Offset) = app.ui.invoke(state, scrollJob, scope, change, dragAmount)
}
