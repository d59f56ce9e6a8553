/*
 * A composable lambda that draws the filled Material menu icon in white, with a fixed content
 * description for accessibility.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val menuIconLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.Menu,
        contentDescription = "menu Icon",
        tint = Color.White
    )
}
