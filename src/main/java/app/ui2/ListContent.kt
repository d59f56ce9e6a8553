/*
 * Wraps the onboarding page indicator as a no-argument composable. The page list and the index are
 * captured at construction.
 */
package app.ui2

import androidx.compose.runtime.Composable

class ListContent(private val choices: List<OnboardingModel>, private val totalItems: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // totalItems is forwarded as the current index, through the private overload below, into
        // pagerState.
        HorizontalPagerIndicator(choices = choices, currentIndex = totalItems)
    }

    /** The onboarding dots under the names this lambda uses. */
    @Composable
    private fun HorizontalPagerIndicator(choices: List<OnboardingModel>, currentIndex: Int) =
        HorizontalPagerIndicator(pages = choices, pagerState = currentIndex)
}
