package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

/** The FAQ card's expand arrow; FaqCardContent's icon button turns it by its rotation. */
object FaqComposables {
    val expandIcon: @Composable () -> Unit = { Icon(Icons.Filled.KeyboardArrowDown, contentDescription = null) }
}
