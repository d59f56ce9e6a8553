/*
 * Draws the vertical three-dot "More" icon, tinted with the active Material colorScheme's
 * onSurface color so it follows the current theme.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

object MoreIconComposable {
    @Composable
    operator fun invoke() {
        Icon(Icons.Default.MoreVert, contentDescription = "More", tint = MaterialTheme.colorScheme.onSurface)
    }
}
