package app.todo.reminder

import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until the snackbar is dismissed or its action is taken.
 */
suspend fun ResetDueDateSnackbar(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("Due date has been reset successfully")
}
