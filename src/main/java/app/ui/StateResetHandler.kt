/*
 * Writes to one piece of Compose state, with the kind fixed at construction selecting the
 * assignment made on each call. Most kinds write a constant false, true or null. Kinds 4, 8, 9 and
 * 19 read the current value first, so the state must already hold the type those branches cast to.
 * Any kind above 27 writes false.
 */
package app.ui

import app.ui.screens.LockedAction
import app.ui.screens.ResetAction
import androidx.compose.runtime.MutableState
import com.talravel.todomaster.domain.model.CalenderViewMode

class StateResetHandler(
    val state: MutableState<Any?>,
    val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
        
        0 -> state.value =
            false
        1 -> state.value =
            true
        2 -> state.value = false
        3 -> state.value = false
        4 -> {
            // Toggles between the two modes: WEEKLY becomes MONTHLY, and any other mode becomes
            // WEEKLY.
            val current = (state.value as CalenderViewMode)
            val weekly = CalenderViewMode.WEEKLY
            state.value = if (current == weekly) CalenderViewMode.MONTHLY else weekly
        }
        5 -> state.value = true
        6 -> state.value = null
        7 -> state.value =
            false
        8 -> state.value =
            !(state.value as Boolean)
        9 -> state.value = !(state.value as Boolean)
        10 -> {
            state.value = false
            }
        11 -> state.value = false
        12 -> state.value = null
        13 -> {
            state.value = null
        }
        14 -> state.value =
            false
        15 -> state.value =
            null
        16 -> state.value =
            false
        17 -> state.value = false
        18 -> state.value = null
        19 -> {
            // ResetAction is written only when the state does not hold LockedAction, which is left
            // in place.
            if (state.value != LockedAction) {
                state.value = ResetAction
            }
        }
        20 -> state.value = true
        21 -> state.value = true
        22 -> state.value = false
        23 -> state.value = false
        24 -> state.value = false
        25 -> state.value = false
        26 -> state.value = false
        27 -> state.value = null
        else -> state.value = false
        }
    }
}
