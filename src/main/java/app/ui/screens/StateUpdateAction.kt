package app.ui.screens

import androidx.compose.runtime.MutableState

/** Kind 7, the trash bar's action: marks the confirmation as one for the whole trash and opens it. */
internal class StateUpdateAction(
    private val first: MutableState<*>,
    private val second: MutableState<*>,
    private val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        (first as MutableState<Boolean>).value = true
        (second as MutableState<Boolean>).value = true
    }
}
