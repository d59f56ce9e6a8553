/*
 * Turns a PagerState into a readable value for a chosen variant: the current index, whether a
 * scroll is running, the current item's index, or the total item count.
 */
package app.ui2

import androidx.compose.foundation.pager.PagerState

// Reads one derived value of the list state, chosen by variant.
class ListScrollProbe(private val listState: PagerState, private val variant: Int = 0) : () -> Any? {
    override fun invoke(): Any? {
        return when (variant) {
            0 -> listState.currentIndex()
            1 -> listState.listState.isScrollInProgress
            2 -> listState.currentItemInfo()?.index
            // The fraction is minus the item's offset divided by its size, clamped to the range
            // from -1 to 1. Offset -120 with size 400 gives 0.3; offset 600 with size 400 gives
            // -1.5, clamped to -1. If the current item is not visible, it yields 0.
            3 -> {
                val item = listState.listState.layoutInfo.visibleItemsInfo.lastOrNull {
                    it.index == listState.currentIndex()
                }
                if (item != null) {
                    val scrollOffset = (-item.offset).toFloat()
                    val size = item.size
                    (scrollOffset / size).coerceIn(-1f, 1f)
                } else 0f
            }
            else -> listState.listState.layoutInfo.totalItemsCount
        }
    }
}
