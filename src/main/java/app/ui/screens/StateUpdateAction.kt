package app.ui.screens

import androidx.compose.runtime.MutableState

/** Kind 7, the trash bar's action: marks the confirmation as one for the whole trash and opens it. */
internal class StateUpdateAction(
    private val emptyTrash: MutableState<*>,
    private val showConfirm: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (emptyTrash as MutableState<Boolean>).value = true
        (showConfirm as MutableState<Boolean>).value = true
    }
}
