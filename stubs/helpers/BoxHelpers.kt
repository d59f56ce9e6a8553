@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Stand-in for two pieces of Compose's inlined Box layout as the decompiled pager page body calls
// them (app.navigation.ListItemLambda's else branch): Box's measure policy and the materialized
// modifier, each followed by the group that compiled Box code opens next under the given key.
package helpers

import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Alignment
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode

/** Box's measure policy for its default (top start) alignment, then opens the layout's group. */
fun boxMeasurePolicy(alignment: Alignment.Companion, propagateMinConstraints: Boolean, composer: Composer, changed: Int, key: Int): MeasurePolicy {
    val policy = maybeCachedBoxMeasurePolicy(alignment.TopStart, propagateMinConstraints)
    composer.startReplaceableGroup(key)
    return policy
}

/** Runs the modifier's materializer on the new node, then opens the content's group. */
@Suppress("UNCHECKED_CAST")
internal fun materializeContent(changed: Int, materializer: @Composable SkippableUpdater<ComposeUiNode>.() -> Unit, updater: SkippableUpdater<ComposeUiNode>, composer: Composer, key: Int) {
    (materializer as (SkippableUpdater<ComposeUiNode>, Composer, Int) -> Unit)(updater, composer, changed)
    composer.startReplaceableGroup(key)
}
