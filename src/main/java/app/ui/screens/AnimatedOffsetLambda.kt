/*
 * Adapts an Animatable's current float to Compose layout callbacks. One sets the graphics layer's
 * horizontal translation, and the other returns a vertical IntOffset.
 */
package app.ui.screens

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

class AnimatedOffsetLambda(private val offsetAnimatable: Animatable<Float, AnimationVector1D>) :
    (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        // The value is read inside the layer block, so every animation frame updates the
        // translation.
        graphicsLayerScope.translationX = offsetAnimatable.value
    }
}

// Moves the content vertically by the animated value, in whole pixels.
class AnimatedVerticalOffsetLambda(private val offsetAnimatable: Animatable<Float, AnimationVector1D>) :
    (Density) -> IntOffset {
    override fun invoke(density: Density): IntOffset {
        // toInt() truncates toward zero, so 12.7f gives 12 and -3.9f gives -3 pixels.
        return IntOffset(0, offsetAnimatable.value.toInt())
    }
}
