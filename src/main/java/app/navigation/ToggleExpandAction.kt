package app.navigation

import androidx.compose.runtime.MutableState
import androidx.activity.OnBackPressedCallback

/**
 * Either stores the negation of [flag] in a state holder, or sets a back
 * callback's enabled flag to [flag] and notifies its change listener.
 */
class ToggleExpandAction private constructor(
    val kind: Int,
    val flag: Boolean,
    val target: Any,
) : () -> Unit {

    /**
     * Passing the current expanded value makes invoke store its negation, which toggles it.
     */
    constructor(state: MutableState<Boolean>, expanded: Boolean) : this(0, expanded, state)

    constructor(callback: OnBackPressedCallback, enabled: Boolean) : this(1, enabled, callback)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = !flag
            }
            else -> {
                val callback = target as OnBackPressedCallback
                // Setting isEnabled also notifies the callback's change listener, when it has one.
                callback.isEnabled = flag
            }
        }
    }
}
