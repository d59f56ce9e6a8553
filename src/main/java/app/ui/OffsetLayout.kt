/*
 * Measures a child with room set aside on one axis, then places it shifted by offsets read from
 * shared FloatRefs at each measure pass. The owner can change those refs, and the next layout
 * picks up the new values. Padding counts only for a single-side Left/Right or Top/Bottom
 * alignment, and the child is shifted only for Right or Bottom.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.offset
import components.CornerCut as Anchor
import kotlin.jvm.internal.Ref

class OffsetLayout(
    private val offsetX: Ref.FloatRef,
    private val offsetY: Ref.FloatRef,
) : Function3<MeasureScope, Measurable, Constraints, MeasureResult> {
    /**
     * Fixed at BottomRight rather than passed in, so which padding and placement branches apply
     * depends only on how this value compares with the single-side anchors.
     */
    private val alignment:Anchor = Anchor.BottomRight

    override fun invoke(
        scope: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {

        val isHorizontal = alignment == Anchor.Left || alignment == Anchor.Right
        val isVertical = alignment == Anchor.Top || alignment == Anchor.Bottom

        val horizontalPadding = if (isHorizontal) offsetX.element.toInt() else 0
        val placeableCalculator = if (isVertical) offsetY.element.toInt() else 0

        // Shrinking the constraints first keeps child plus padding within the parent; for example,
        // offsetX 10 under a max width of 100 lets the child be at most 90 wide.
        val placeable = measurable.measure(constraints.offset(-horizontalPadding, -placeableCalculator))
        // Padding is added back and clamped, so a 90-wide child with padding 10 yields a 100-wide
        // layout.
        val width = constraints.constrainWidth(placeable.width + horizontalPadding)
        val height = constraints.constrainHeight(placeable.height + placeableCalculator)

        val finalOffsetX = if (alignment == Anchor.Right) offsetX.element.toInt() else 0
        val finalOffsetY = if (alignment == Anchor.Bottom) offsetY.element.toInt() else 0


        return scope.layout(width, height) {
            placeable.place(finalOffsetX, finalOffsetY)
        }
    }
}
