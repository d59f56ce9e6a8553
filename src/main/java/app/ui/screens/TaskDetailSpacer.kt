/*
 * Adds a fixed 12dp vertical gap as a staggered grid item. It holds no state, so the single
 * companion instance can be shared wherever this spacer is needed.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class TaskDetailSpacer : @Composable (LazyStaggeredGridItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyStaggeredGridItemScope) {
        Spacer(Modifier.height(12.dp))
    }

    companion object {
        val instance = TaskDetailSpacer()
    }
}
