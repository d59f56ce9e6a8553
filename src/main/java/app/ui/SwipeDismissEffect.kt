/*
 * After a short wait, acts on the direction a swipe left in its DismissState. A start-to-end swipe
 * reports true to onDismiss and marks the row revealed. An end-to-start swipe runs
 * ShowSwipeRevealedEffect on the main dispatcher. With no direction, nothing happens.
 */
@file:OptIn(ExperimentalMaterialApi::class)

package app.ui

import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableState
import b4.J_2
import kotlinx.coroutines.delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SwipeDismissEffect(
    val dismissState: DismissState,
    val onDismiss: (Boolean) -> Unit,
    val revealedState: MutableState<Boolean>,
    val onSwiped: (Boolean) -> Unit,
) {

    suspend operator fun invoke() {
        // The direction is read only after this 200 ms wait.
        delay(200L)
        when (dismissState.dismissDirection) {
            DismissDirection.StartToEnd -> {
                onDismiss(true)
                revealedState.value = true
            }
            DismissDirection.EndToStart -> {
                withContext(Dispatchers.Main, ShowSwipeRevealedEffect(revealedState, onSwiped))
            }
            else -> {}
        }
    }
}
