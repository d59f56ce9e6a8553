package app.ui.screens

import androidx.compose.foundation.pager.PagerState
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.util.lerp
import kotlin.math.absoluteValue

/**
 * A theme pager page's layer: the page shrinks and fades as it moves away from the centre, to 85%
 * size and half opacity one page out. scaleVariant tells the call sites apart.
 */
class PageGraphicsLambda(
    private val pagerState: PagerState,
    private val page: Int,
    private val scaleVariant: Int
) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        val offset = ((pagerState.currentPage - page) + pagerState.currentPageOffsetFraction).absoluteValue.coerceIn(0f, 1f)
        scope.scaleX = lerp(0.85f, 1f, 1f - offset)
        scope.scaleY = lerp(0.85f, 1f, 1f - offset)
        scope.alpha = lerp(0.5f, 1f, 1f - offset)
    }
}
