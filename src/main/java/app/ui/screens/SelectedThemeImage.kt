/*
 * Shows one theme preview from a drawable resource id across the full width of its Column, with
 * the height scaled to keep the image's aspect ratio.
 */
package app.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

class SelectedThemeImage(
    private val imageRes: Int
) {
    /**
     * Card content is a ColumnScope, which is how ThemePagerPage can call this.
     */
    @Composable
    fun ColumnScope.Content() {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "Selected Theme Image",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth
        )
    }
}
