/*
 * Holds the top bar's navigation button and a drag handler that reorders and auto-scrolls a lazy
 * list. In selection mode the button shows Close, which leaves that mode and empties the
 * selection; otherwise it shows Menu and calls onNavigationClick. The handler adds each drag's
 * vertical amount to the state's dragged distance and swaps the tracked index with a visible item
 * the dragged bounds have passed. It then starts or cancels a scroll job, and scrollJob is shared
 * across calls so that only one scroll runs at a time.
 */
package app.ui

import androidx.compose.foundation.gestures.scrollBy
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@Composable
fun DefaultTopAppBarNavigationIcon(
    onSelectionModeChange: (Boolean) -> Unit,
    isSelectionMode: MutableState<Boolean>,
    selectedItems: SnapshotStateList<TaskModel>,
    onNavigationClick: () -> Unit
) {
    if (isSelectionMode.value) {
        IconButton(
            onClick = remember(onSelectionModeChange, isSelectionMode, selectedItems) {
                {
                    // Clearing selectedItems as well as resetting the flag means that leaving
                    // selection mode drops every selected task.
                    onSelectionModeChange(false)
                    selectedItems.clear()
                    isSelectionMode.value = false
                }
            }
        ) {
            Icon(Icons.Default.Close, contentDescription = null)
        }
    } else {
        IconButton(
            onClick = remember(onNavigationClick) {
                { onNavigationClick() }
            }
        ) {
            Icon(Icons.Default.Menu, contentDescription = null)
        }
    }
}

fun invoke(
    dragDropState: DragDropListState,
    scrollJob: MutableState<Job?>,
    coroutineScope: CoroutineScope,
    pointerInputChange: PointerInputChange,
    dragAmount: Offset
) {
    // Consuming the change stops other pointer handlers from also acting on this drag.
    pointerInputChange.consume()
    dragDropState.draggedDistance += dragAmount.y
    val initialOffsets = dragDropState.draggedElement?.let { Pair(it.offset, it.offsetEnd) }
    val lazyListState = dragDropState.lazyListState
    initialOffsets?.let { (topOffset, bottomOffset) ->
        val topY = dragDropState.draggedDistance + topOffset
        val bottomY = dragDropState.draggedDistance + bottomOffset
        val currentItem = dragDropState.currentIndex?.let {
            // visibleItemsInfo is indexed from the first visible item, so the absolute index is
            // shifted by it. For example, current index 7 with first visible index 5 reads
            // position 2, and the result is null if that item is no longer visible.
            lazyListState.layoutInfo.visibleItemsInfo.getOrNull(
                it - lazyListState.layoutInfo.visibleItemsInfo.first().index
            )
        }
        currentItem?.let { curr ->
            lazyListState.layoutInfo.visibleItemsInfo.filterNot { item ->
                item.offsetEnd < topY || item.offset > bottomY || curr.index == item.index
            }.firstOrNull { item ->
                val delta = topY - curr.offset
                // When moving down (delta > 0), a neighbour is taken only once the dragged bottom
                // passes that neighbour's end. When moving up, it is taken once the dragged top
                // passes above its start.
                if (delta > 0) bottomY > item.offsetEnd else topY < item.offset
            }?.also { overlappingItem ->
                dragDropState.currentIndex?.let { fromIndex ->
                    dragDropState.scope.launch {
                        dragDropState.onMove(fromIndex, overlappingItem.index)
                    }
                }
                // The tracked index follows the swap at once, while onMove runs separately in the
                // state's scope.
                dragDropState.currentIndex = overlappingItem.index
            }
        }
    }
    if (scrollJob.value?.isActive != true) {
        // Scroll when the dragged item comes within 50px of the viewport edge
        val scrollSpeed = (dragDropState.draggedElement?.let {
            val topY = it.offset + dragDropState.draggedDistance
            val bottomY = it.offsetEnd + dragDropState.draggedDistance
            when {
                // For example, with a viewport end of 1000, a dragged bottom of 980 gives 30
                // pixels of downward scroll. A dragged bottom of 900 gives -50, which is dropped
                // as null.
                dragDropState.draggedDistance > 0 ->
                    (bottomY - lazyListState.layoutInfo.viewportEndOffset + 50f)
                        .takeIf { distanceOut -> distanceOut > 0 }

                dragDropState.draggedDistance < 0 ->
                    (topY - lazyListState.layoutInfo.viewportStartOffset - 50f)
                        .takeIf { distanceOut -> distanceOut < 0 }

                else -> null
            }
        } ?: 0f).takeIf { it != 0f }
        if (scrollSpeed != null) {
            scrollJob.value = coroutineScope.launch {
                dragDropState.lazyListState.scrollBy(scrollSpeed)
            }
        } else {
            scrollJob.value?.cancel()
        }
    }
}
