/*
 * Provides a lazy-list item that composes a fixed 12 dp vertical gap and ignores the item scope it
 * receives.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object SpacerItemLambda {
    @Composable
    operator fun invoke(Item: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
    }
}
