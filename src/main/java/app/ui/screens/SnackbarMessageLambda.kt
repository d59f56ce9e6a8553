/*
 * Shows the event's message and suspends until the snackbar is dismissed. The single when branch
 * matches every event, since the parameter is non-null.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import app.flows.ShowSnackBarEvent

suspend fun SnackbarMessageLambda(message: ShowSnackBarEvent, snackbarHostState: SnackbarHostState) {
    when (message) {
        is ShowSnackBarEvent -> snackbarHostState.showSnackbar(
            message = message.message
        )
    }
}
