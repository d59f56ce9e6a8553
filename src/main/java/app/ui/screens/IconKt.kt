package app.ui.screens

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Material 3's Icon(imageVector, contentDescription, modifier, tint) in the compiled form that BackIconComposable calls
 * (composer, changed and defaults mask passed by hand): it runs the real composable on the given composer.
 */
object IconKt {
    @Suppress("UNCHECKED_CAST")
    fun Icon_ww6aTOc(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier?,
        tint: Color,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val content: @Composable () -> Unit = { Icon(imageVector, contentDescription, modifier ?: Modifier, tint) }
        (content as (Composer, Int) -> Unit)(composer, changed)
    }
}
