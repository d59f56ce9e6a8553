/*
 * On drag start, finds the visible list row under the touch point, records it as the dragged row
 * in DragDropState and gives long-press haptic feedback.
 */
package app.ui.screens

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import app.ui.DragDropState

class DragStartCallback(
    private val state: DragDropState,
    private val haptic: HapticFeedback
) : (Offset) -> Unit {

    override fun invoke(offset: Offset) {
        // Both ends of each row's range count, so y=100 with rows at 0..100 and 100..200 picks the
        // first row.
        val y = offset.y.toInt()
        val items = state.lazyListState.layoutInfo
            .visibleItemsInfo
            .firstOrNull { item -> y in item.offset..(item.offset + item.size) }

        // With no row under the touch, the state is left unchanged, but the haptic below still
        // fires.
        items?.let { item ->
            state.draggedIndex.value = item.index
            state.pendingIndex.value = item
            state.scrollOffset.intValue = item.offset
        }

        haptic.performHapticFeedback(HapticFeedbackType.LongPress)
    }
}
