/*
 * Sets a graphics layer property from an animated float when Compose runs the layer block. Because
 * the State is read there, value changes redraw the layer without recomposing the caller.
 * DraggableItem passes modes 0 and 1.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

// Modes 0 and 1 move the layer vertically, any other mode rotates it.
class GraphicsLayerBlock(
    private val state: State<Float>,
    private val mode: Int
) : Function1<GraphicsLayerScope, Unit> {

    override operator fun invoke(scope: GraphicsLayerScope) {
        when (mode) {
            0, 1 -> {
                val animatedOffset = state
                scope.translationY = animatedOffset.value
            }
            else -> {
                val animatedRotation = state
                scope.rotationZ = animatedRotation.value
            }
        }
    }
}
