/*
 * Serves as the block for a pointer-input modifier, turning long-press drags into calls on a
 * shared DragDropState. All callbacks share one holder. The drag-move callback and the dismiss
 * actions also share one Job state.
 */
package app.ui.screens

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.input.pointer.PointerInputScope

import app.ui.DragDropState
import app.ui.DragMoveCallback
import app.ui.screens.DragStartCallback as LongPressSelectHandler
import kotlinx.coroutines.Job

import kotlinx.coroutines.CoroutineScope

class DragGestureHandler(
    private val holder: DragDropState,
    private val feedback: HapticFeedback,
    private val state: MutableState<Job?>,
    private val scope: CoroutineScope,
) : suspend (PointerInputScope) -> Unit {
    override suspend fun invoke(pointerScope: PointerInputScope) {
        // Dragging starts only after a long press. End and cancel both use DismissJobAction with
        // the same holder and job state, and differ only in the last argument.
        pointerScope.detectDragGesturesAfterLongPress(
             onDragStart = LongPressSelectHandler(holder, feedback),
             onDragEnd = DismissJobAction(holder, state, 0),
             onDragCancel = DismissJobAction(holder, state, 1),
             onDrag = DragMoveCallback(holder, pointerScope, state, scope),
        )
    }
}
