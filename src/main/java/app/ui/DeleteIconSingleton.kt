/*
 * Keeps one shared composable lambda that draws the default clear icon at a fixed 24 dp size, with
 * a fixed accessibility label for deleting a checklist entry.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object DeleteIconSingleton {
    val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Clear,
            contentDescription = "Delete CheckListModel",
            modifier = Modifier.size(24.dp)
        )
    }
}
