/*
 * Jumps without animation to the last page. With an empty list the target is -1.
 */
package app.ui2

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToLastItem(listState: PagerState, choices: List<OnboardingModel>) {
    listState.scrollToPage(page = choices.size - 1, pageOffsetFraction = 0f)
}
