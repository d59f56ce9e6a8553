/*
 * Reports a move from index to the visible item's index.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListItemInfo

suspend fun LazyListIndexEffect(owner: DragDropState, index: Int, info: LazyListItemInfo) {
    owner.onMove(index, info.index)
}
