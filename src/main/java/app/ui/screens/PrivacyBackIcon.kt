/*
 * Draws a white back arrow from the auto-mirrored set, so it flips in right-to-left layouts;
 * called as PrivacyBackIcon().
 */
package app.ui.screens

import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

internal object PrivacyBackIcon {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = androidx.compose.material.icons.Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = androidx.compose.ui.graphics.Color.White
        )
    }
}
