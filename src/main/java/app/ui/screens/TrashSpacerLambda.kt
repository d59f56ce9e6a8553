/*
 * A stateless lazy-list item that adds only 12 dp of vertical space. Being an object, a single
 * instance is reused everywhere it appears.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object TrashSpacerLambda : @Composable (LazyItemScope) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope): Unit = Spacer(Modifier.height(12.dp))
}
