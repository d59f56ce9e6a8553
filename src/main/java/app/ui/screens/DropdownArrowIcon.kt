/*
 * Draws the Material filled drop-down arrow icon with an empty content description.
 */
package app.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable

@Composable
fun DropdownArrowIcon() {
    Icon(
        imageVector = Icons.Filled.ArrowDropDown,
        contentDescription = ""
    )
}
