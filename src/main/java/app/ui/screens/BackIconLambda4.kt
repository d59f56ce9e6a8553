/*
 * Defines a stored composable that draws a 32 dp white left-arrow icon, labelled "back" for
 * accessibility.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Stored as a value so it can be passed directly as a composable content slot.
 */
val BackIconLambda4: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
        modifier = Modifier.size(32.dp),
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "back",
        tint = Color.White
    )
}
