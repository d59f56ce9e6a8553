package app.ui2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The onboarding Next button: scrolls the pager from [page] to the page after it. */
class NextPageAction(
    private val scope: CoroutineScope,
    private val page: Int,
    private val pagerState: PagerState,
) : () -> Unit {
    override fun invoke() {
        scope.launch { pagerState.animateScrollToPage(page + 1) }
    }
}
