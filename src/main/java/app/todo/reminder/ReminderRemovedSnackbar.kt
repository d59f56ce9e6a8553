/*
 * Shows the removal message and suspends until the snackbar is dismissed or acted on.
 */
package app.todo.reminder

import androidx.compose.material3.SnackbarHostState

suspend fun ReminderRemovedSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Reminder removed")
}
