package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * SwipeDismissEffect's end-to-start step, run on the main thread: reports the swipe to onSwiped and
 * marks the item revealed again, as the start-to-end step does with its own callback.
 */
class ShowSwipeRevealedEffect(
    private val revealedState: MutableState<Boolean>,
    private val onSwiped: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onSwiped(true)
        revealedState.value = true
    }
}
