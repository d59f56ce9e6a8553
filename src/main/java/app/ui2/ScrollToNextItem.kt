/*
 * Jumps without animation to the page after currentQuestionIndex.
 */
package app.ui2

import androidx.compose.foundation.pager.PagerState

suspend fun ScrollToNextItem(currentQuestionIndex: Int, listState: PagerState) {
    listState.scrollToPage(currentQuestionIndex + 1, 0f)
}
