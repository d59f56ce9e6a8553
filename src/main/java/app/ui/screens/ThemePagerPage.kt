/*
 * Draws one theme pager page as a rounded, black-bordered card holding the drawable named by the
 * Int half of the matching pages entry. Its graphics layer comes from PageGraphicsLambda, built
 * from the pager state, the page and scaleVariant 2.
 */
package app.ui.screens

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.pager.PagerState

class ThemePagerPage(
    private val pages: List<Pair<Color, Int>>,
    private val width: Float
) {
    @Composable
    fun PagerState.Content(page: Int) {
        // page must be in 0 until pages.size, or this lookup throws.
        val imageRes = pages[page].second

        // Padding comes after fillMaxWidth, so width 0.8 takes 80% of the space and then cuts 24
        // dp from each side inside it. The border is drawn inside that padding.
        Card(
            modifier = Modifier
                .graphicsLayer(
                    PageGraphicsLambda(
                        pagerState = this@Content,
                        page = page,
                        scaleVariant = 2
                    )
                )
                .fillMaxWidth(fraction = width)
                .padding(horizontal = 24.dp)
                .border(2.dp, Color.Black, RoundedCornerShape(20.dp)),
            shape = RoundedCornerShape(20.dp),
            content = {
                with(SelectedThemeImage(imageRes)) { Content() }
            }
        )
    }
}
