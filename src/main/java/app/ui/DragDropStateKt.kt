/*
 * Composes one row of a reorderable lazy list and chooses how that row moves. The row being
 * dragged follows the drag shift, and the row just dropped follows offsetAnimatable. Every other
 * row slides to its new place when the order changes. Both shifts are scaled by 0.67, eased
 * through animateFloatAsState and applied as vertical translation by GraphicsLayerBlock. The
 * content lambda receives whether its own row is dragged.
 */
package app.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import androidx.compose.animation.core.FastOutLinearInEasing

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit
) {
    // Example: a shift of 150 gives a target of 100.5, so the row moves about two thirds of the
    // raw distance.
    val needsAnimation = dragDropState.getDraggedItemOffset() * 0.67f
    // Eases toward each new target instead of jumping to it, so the row trails the pointer
    // slightly.
    val animatedScale = animateFloatAsState(
        targetValue = needsAnimation,
        label = ""
    )

    val value = dragDropState.offsetAnimatable.value * 0.67f
    val startAnimationState = animateFloatAsState(
        targetValue = value,
        label = ""
    )

    val isDragging = dragDropState.getDraggedIndex() == index

    // The dragging check comes first, so a row dragged again right after being dropped follows the
    // live drag.
    val finalModifier = when {
        isDragging -> Modifier
            .zIndex(1f)
            .graphicsLayer(
                remember(animatedScale) { GraphicsLayerBlock(animatedScale, 0) }
            )

        index == dragDropState.previousIndex.value -> Modifier
            .zIndex(1f)
            .graphicsLayer(
                remember(startAnimationState) { GraphicsLayerBlock(startAnimationState, 1) }
            )

        else -> {
            val spacing = tween<IntOffset>(
                easing = FastOutLinearInEasing
            )
            // Only rows that are neither dragged nor just dropped animate placement, which keeps
            // the placement animation from also moving the two raised rows.
            Modifier.animateItemPlacement(
                animationSpec = spacing
            )
        }
    }
    Column(
        modifier = modifier.then(finalModifier),
        verticalArrangement = Arrangement.Top
    ) {
        content(isDragging)
    }
}

fun LazyListItemInfo.getEndOffset(): Int {
    // Example: a row at offset 40 with size 60 ends at 100.
    return offset + size
}

/** The trailing edge under the name the drag handler reads. */
val LazyListItemInfo.offsetEnd: Int get() = getEndOffset()

/** DraggableItem with the item scope passed as an argument, as the category rows call it. */
@JvmName("draggableItemIn")
@Composable
fun DraggableItem(scope: LazyItemScope, state: DragDropState, index: Int, modifier: Modifier, content: @Composable ColumnScope.(isDragging: Boolean) -> Unit) =
    scope.DraggableItem(state, index, modifier, content)
