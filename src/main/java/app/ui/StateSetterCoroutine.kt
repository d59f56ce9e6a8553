/*
 * A suspend function object to launch in a coroutine: each run passes true to the callback, then
 * sets tap to true.
 */
package app.ui

import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope

class StateSetterCoroutine(
    private val tap: MutableState<Boolean>,
    private val callback: (Boolean) -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(true)
        tap.value = true
    }
}
