package app.ui

import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableState
import b4.J_2
import b4.P_2
import g4.q

class SwipeDismissEffect(
    val dismissState: DismissState,
    val onDismiss: (Boolean) -> Unit,
    val revealedState: MutableState<Boolean>,
    val onSwiped: (Boolean) -> Unit,
) {

    suspend operator fun invoke() {
        P_2.a(200L)
        // A start-to-end swipe dismisses and marks the item revealed at once. End-to-start hands
        // revealedState to ShowSwipeRevealedEffect. Any other direction, including null, does
        // nothing.
        when (dismissState.dismissDirection) {
            DismissDirection.StartToEnd -> {
                onDismiss(true)
                revealedState.value = true
            }
            DismissDirection.EndToStart -> {
                J_2.o(q.a, ShowSwipeRevealedEffect(revealedState, onSwiped, null))
            }
            else -> {}
        }
    }
}
