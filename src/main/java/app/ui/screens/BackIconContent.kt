/*
 * Draws the default left keyboard arrow as a 32 dp icon, with "back" as its content description
 * for accessibility services.
 */
package app.ui.screens

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun BackIconContent() {
    Icon(
        imageVector = Icons.Default.KeyboardArrowLeft,
        contentDescription = "back",
        modifier = Modifier.size(32.dp)
    )
}
