/*
 * Shows a fixed snackbar confirming that a reminder was set.
 */
package app.todo.reminder

import androidx.compose.material3.SnackbarHostState

suspend fun ReminderSetSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Reminder set successfully!")
}
