/*
 * Draws the auto-mirrored back arrow in white with "back" as its content description; invoking the
 * object emits the icon.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackIconComposable2 {
    @Composable
    operator fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "back", tint = Color.White)
    }
}
