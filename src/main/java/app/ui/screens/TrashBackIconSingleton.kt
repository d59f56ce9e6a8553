/*
 * A stateless object that draws a white back-arrow icon, mirrored in right-to-left layouts, with
 * the content description "back".
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TrashBackIconSingleton {
    @Composable
    operator fun invoke() {
        Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "back", tint = Color.White)
    }
}
