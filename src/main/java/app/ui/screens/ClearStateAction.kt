/*
 * Clears a shared state when called: type 0 sets it to null, and any other type sets it to false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState

class ClearStateAction(
    private val state: MutableState<Any?>,
    private val type: Int
) : Function0<Unit> {
    override fun invoke() {
        when (type) {
            0 -> state.value = null
            else -> state.value = false
        }
    }
}
