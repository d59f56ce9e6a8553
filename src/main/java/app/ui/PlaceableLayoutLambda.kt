/*
 * Places the captured placeable at a fixed offset, mirrored in right-to-left layouts, whenever it
 * is invoked inside a placement scope.
 */
package app.ui

import androidx.compose.ui.layout.Placeable

class PlaceableLayoutLambda(val placeable: Placeable, val offsetX: Int, val offsetY: Int) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        with(scope) { placeable.placeRelative(offsetX, offsetY) }
    }
}
