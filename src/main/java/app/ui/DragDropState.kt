package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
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
    val previousIndex = mutableStateOf<Int?>(null)
    val offsetAnimatable = Animatable(0f)
    val pendingIndex = mutableStateOf<Int?>(null)
    val draggedIndex = mutableStateOf<Int?>(null)

    fun getDraggedIndex(): Int? = draggedIndex.value

    /**
     * Position of the dragged item relative to its current layout slot: drag delta plus scroll
     * minus the item's offset. It is 0 when nothing is dragged or the item is scrolled out of
     * view.
     */
    fun getDraggedItemOffset(): Float {
        val itemInfo = state.layoutInfo.visibleItemsInfo.find { it.index == getDraggedIndex() }
        return itemInfo?.let {
            dragOffset.floatValue + scrollOffset.intValue - it.offset
        } ?: 0f
    }

    fun onDragEnd() {
        getDraggedIndex()?.let {
            previousIndex.value = getDraggedIndex()
            // This is read before the fields below are reset, because it depends on them. The
            // released item then animates back from there to 0.
            val currentDragPosition = getDraggedItemOffset()
            scope.launch {
                offsetAnimatable.snapTo(currentDragPosition)
                offsetAnimatable.animateTo(0f)
            }
        }
        // These resets run even when no drag was active.
        scrollOffset.intValue = 0
        dragOffset.floatValue = 0f
        draggedIndex.value = null
        pendingIndex.value = null
    }
}
