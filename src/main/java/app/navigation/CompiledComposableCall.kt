package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A composable call in its compiled form, as the decompiled pieces make it (composer and change
 * flags passed by hand): runs [content] on [composer]. A composable lambda is a
 * (Composer, Int) -> Unit at run time. Only the force bit of [changed] is handed on; its other
 * bits describe the callee's own parameters, and [content] takes none.
 */
fun callComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, changed and 1)
}
