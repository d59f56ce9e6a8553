package app.ui2

import app.animation.AnimationHelper

/**
 * Aligns the next item at its start: index 2 scrolls to 3.
 */
suspend fun ScrollToNextItem(currentQuestionIndex: Int, listState: AnimationHelper) {
    listState.scrollToIndex(index = currentQuestionIndex + 1, offset = 0f)
}
