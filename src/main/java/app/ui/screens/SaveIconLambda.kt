/*
 * Draws a white filled check icon whose content description, Save, is what screen readers
 * announce.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun SaveIconLambda() {
    Icon(Icons.Filled.Check,"Save",tint = Color.White)
}
