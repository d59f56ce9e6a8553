/*
 * Maps drag progress to a layer that grows and fades; at 0.5 it is scaled 2x and half transparent.
 */
package app.todo.reminder

import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleGraphicsBlock(private val dragProgress: Float): (GraphicsLayerScope) -> Unit {
    override fun invoke(graphicsLayerScope: GraphicsLayerScope) {
        val scale = 1f + (dragProgress * 2f)
        graphicsLayerScope.scaleX = scale
        graphicsLayerScope.scaleY = scale
        graphicsLayerScope.alpha = 1f - dragProgress
    }
}
