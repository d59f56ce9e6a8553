/*
 * Moves a pager to the page whose color and alpha match the currently selected ARGB value and
 * alpha.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.pager.PagerState

class ScrollToMatchingColor(private val colors: List<Pair<Color, Int>>, private val listState: PagerState, private val selectedArgb: MutableState<Int>, private val selectedAlpha: MutableState<Int?>) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Only the first match counts, and a null selected alpha never equals the list's non-null
        // alphas.
        val index = colors.indexOfFirst { (color, alpha) ->
            color.toArgb() == selectedArgb.value && alpha == selectedAlpha.value
        }
        // With no match (-1) the pager stays put; otherwise it snaps there without animation.
        if (index != -1) listState.scrollToPage(index, 0f)
    }
}
