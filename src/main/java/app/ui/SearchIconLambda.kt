/*
 * Keeps a single module-internal composable lambda drawing a white "search" icon, so callers reuse
 * one instance instead of building new lambdas.
 */
package app.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object SearchIconLambda {
    internal val instance: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Default.Search,
            contentDescription = "search",
            tint = Color.White,
        )
    }
}
