package app.ui.screens

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

/** Unregisters the launcher the holder keeps when the registering effect leaves composition. */
class HolderDisposableResult(
    private val holder: MutableState<ActivityResultLauncher<Any?>?>,
    private val kind: Int,
) : DisposableEffectResult {
    override fun dispose() {
        holder.value?.unregister()
    }
}
