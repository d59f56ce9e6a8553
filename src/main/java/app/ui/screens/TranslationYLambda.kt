/*
 * Moves a graphics layer vertically by a scaled offset: an offset of 40 with fraction 0.5 gives
 * translationY 20 pixels.
 */
package app.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class TranslationYLambda(
   private val offsetState: State<Number>,
   private val fraction: Float
) : (GraphicsLayerScope) -> Unit
{
    override fun invoke(scope: GraphicsLayerScope) {
        scope.translationY = offsetState.value.toFloat() * fraction
    }
}
