/*
 * Renders a white, auto-mirrored back-arrow icon labelled "back" for accessibility, called as a
 * composable through the object's invoke operator.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackIconLambda2 {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = Color.White
        )
    }
}
