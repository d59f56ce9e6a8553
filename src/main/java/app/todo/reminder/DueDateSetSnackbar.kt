/*
 * Shows a snackbar that appends the given text to a fixed due-date message.
 */
package app.todo.reminder

import androidx.compose.material3.SnackbarHostState

suspend fun DueDateSetSnackbar(snackbarHostState: SnackbarHostState, message: String) {
    snackbarHostState.showSnackbar("Due date set to $message")
}
