package app.ui2

import androidx.compose.foundation.pager.PagerState

/*
 * ListScrollProbe's compiled form reads a pager laid out on a LazyList. The app's pager
 * (foundation's PagerState) keeps no LazyListState; these read the same values from its own layout
 * info: pages as items, each as long as the pager's page size.
 */

fun PagerState.currentIndex(): Int = currentPage

/** The current page while it is laid out, else null. */
fun PagerState.currentItemInfo(): PagerItemInfo? =
    listState.layoutInfo.visibleItemsInfo.lastOrNull { it.index == currentPage }

val PagerState.listState: PagerListState
    get() = PagerListState(this)

class PagerListState(private val pager: PagerState) {
    val isScrollInProgress: Boolean get() = pager.isScrollInProgress
    val layoutInfo: PagerListLayoutInfo
        get() = PagerListLayoutInfo(
            pager.layoutInfo.visiblePagesInfo.map { PagerItemInfo(it.index, it.offset, pager.layoutInfo.pageSize) },
            pager.pageCount,
        )
}

class PagerListLayoutInfo(val visibleItemsInfo: List<PagerItemInfo>, val totalItemsCount: Int)

class PagerItemInfo(val index: Int, val offset: Int, val size: Int)
