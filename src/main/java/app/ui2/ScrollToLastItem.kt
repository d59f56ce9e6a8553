package app.ui2

import app.animation.AnimationHelper

/**
 * Scrolls to the last choice: with 4 choices this is index 3.
 */
suspend fun ScrollToLastItem(listState: AnimationHelper, choices: List<Question.Choice>) {
    listState.scrollToIndex(index = choices.size - 1, offset = 0f)
}
