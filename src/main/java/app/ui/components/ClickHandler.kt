package app.ui.components

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher

/** A click action picked by kind. Kind 4 (settings import row) opens the picker for a backup archive. */
class ClickHandler(private val target: Any?, private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            4 -> (target as ManagedActivityResultLauncher<Array<String>, Uri?>).launch(arrayOf("application/zip"))
        }
    }
}
