/*
 * Wraps a tap callback as a suspending pointer-input block that calls onTap on each detected tap.
 */
package app.todo.reminder

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

class TapGestureSuspend(private val onTap: () -> Unit) {
    suspend fun invoke(pointerInputScope: PointerInputScope) { pointerInputScope.detectTapGestures(onTap = { onTap() }) }
}
