/*
 * Stops a drag: ends it on the shared DragDropState, then cancels the Job held in callback, and
 * skips the cancel when no Job is stored.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.ui.DragDropState
import kotlinx.coroutines.Job

class DismissJobAction(
    val holder: DragDropState,
    private val callback: MutableState<Job?>,
    private val kind: Int
) : Function0<Unit> {
    override fun invoke() {
        // Every kind takes this single branch.
        when (kind) {
            else -> {
                holder.onDragEnd()
                callback.value?.cancel(null)
            }
        }
    }
}
