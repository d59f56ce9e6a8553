/*
 * Draws the material back-arrow vector tinted white, with a content description for accessibility
 * services, at Icon's default size because no modifier is passed.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun ArrowBackIconComposable() {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = "Back Arrow",
        tint = Color.White
    )
}
