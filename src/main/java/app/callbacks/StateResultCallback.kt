package app.callbacks

import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.State

/**
 * A launcher's result callback: hands the result to the callback the state holds now, so a
 * recomposed caller's latest callback gets it. kind tells the call sites apart.
 */
class StateResultCallback(private val onResult: State<*>, private val kind: Int) : ActivityResultCallback<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any?) {
        (onResult.value as (Any?) -> Unit)(result)
    }
}
