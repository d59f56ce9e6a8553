package app.ui2

import androidx.compose.foundation.pager.PagerState

/**
 * A pager read for snapshotFlow: the current page (kind 0, the only kind called, from
 * SnapshotStateCollector).
 */
class CurrentPageReader(private val pagerState: PagerState, private val kind: Int) : () -> Int {
    override fun invoke(): Int = pagerState.currentPage
}
