/*
 * Keeps one shared composable lambda that draws a white back arrow, which the auto-mirrored icon
 * flips in right-to-left layouts.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object BackIconSingleton {

    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "back",
            tint = Color.White
        )
    }
}
