/*
 * Draws a white back arrow labelled "back" for screen readers; auto-mirroring flips it in
 * right-to-left layouts, and callers can share the companion's instance.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class BackIconLambda {
    companion object {
        val instance: BackIconLambda = BackIconLambda()
    }

    @Composable
    operator fun invoke() {
        Icon(Icons.AutoMirrored.Filled.ArrowBack, "back", tint = Color.White)
    }
}
