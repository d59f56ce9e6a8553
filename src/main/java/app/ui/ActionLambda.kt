package app.ui

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * A click action picked by kind. Kind 4 (onboarding Skip) scrolls the pager in second to the last
 * of the pages in third, in the scope first.
 */
class ActionLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            4 -> (first as CoroutineScope).launch {
                (second as PagerState).animateScrollToPage((third as List<*>).size - 1)
            }
        }
    }
}
