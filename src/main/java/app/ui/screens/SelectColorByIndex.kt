/*
 * Copies the color and alpha of the pager's current page into the selected ARGB and alpha states.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.foundation.pager.PagerState as r_2

class SelectColorByIndex(private val colors: List<Pair<Color, Int>>, private val listState: r_2, private val selectedArgb: MutableState<Int>, private val selectedAlpha: MutableState<Int>) {
    suspend operator fun invoke() {
        // currentPage must be a valid index into colors, or this throws IndexOutOfBoundsException.
        val (color, alpha) = colors[listState.currentPage]
        selectedArgb.value = color.toArgb()
        selectedAlpha.value = alpha
    }
}
