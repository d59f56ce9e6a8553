/*
 * Draws a notched card shape into a Compose Path: a triangular notch on one edge, plus a rounded
 * rectangle with corner radius 20 covering the rest. The instance is itself the drawing function,
 * so each call receives the path and the size to fill. The edge is set once by the fixed corner
 * entry.
 */
package app.ui

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection
import components.CornerCut as Corner

class CornerCutPathDrawer(
    private val cutSize: Float,
    private val cutOffset: Float,
    private val cutDepth: Float
) : (Path, Size, LayoutDirection) -> Unit {

    /**
     * The when in invoke branches on this entry's ordinal, so every call takes the same branch.
     */
    private val corner = Corner.BottomRight

    override fun invoke(path: Path, size: Size, layoutDirection: LayoutDirection) {
        val w = size.width
        val h = size.height
        val c = cutSize
        val offset = cutOffset
        val depth = cutDepth

        when (corner.ordinal) {
            0 -> {
                // Notch on the left edge
                path.moveTo(c, offset)
                path.lineTo(0f, offset)
                path.lineTo(c, depth + offset)
                path.addRoundRect(RoundRect(Rect(c, 0f, w, h), CornerRadius(20f, 20f)))
            }

            1 -> {
                // Notch on the right edge
                val x = w - c
                // With w = 100, cutSize = 10, offset = 20 and depth = 15, x = 90: the notch runs
                // (90, 20), (100, 20), (90, 35), and the body spans x 0 to 90.
                path.moveTo(x, offset)
                path.lineTo(w, offset)
                path.lineTo(x, depth + offset)
                path.addRoundRect(RoundRect(Rect(0f, 0f, x, h), CornerRadius(20f, 20f)))
            }

            2 -> {
                // Notch on the top edge, measured from the left
                path.moveTo(offset, depth)
                path.lineTo(c / 2 + offset, 0f)
                path.lineTo(offset + c, depth)
                path.addRoundRect(RoundRect(Rect(0f, depth, w, h), CornerRadius(20f, 20f)))
            }

            3 -> {
                // Notch on the bottom edge, measured from the left
                val y = h - depth
                path.moveTo(offset, y)
                path.lineTo(c / 2 + offset, h)
                path.lineTo(offset + c, y)
                path.addRoundRect(RoundRect(Rect(0f, 0f, w, y), CornerRadius(20f, 20f)))
            }

            else -> {
                // Notch on the bottom edge, measured from the right
                val x = w - offset
                // Offset counts from the right edge here: w = 100 and offset = 20 start the notch
                // at x = 80, with its apex at 80 - cutSize / 2.
                val y = h - depth
                path.moveTo(x, y)
                path.lineTo(x - c / 2, h)
                path.lineTo(x - c, y)
                path.addRoundRect(RoundRect(Rect(0f, 0f, w, y), CornerRadius(20f, 20f)))
            }
        }
    }

}
