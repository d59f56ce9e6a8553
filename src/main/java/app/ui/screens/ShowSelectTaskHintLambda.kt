/*
 * Suspends while a snackbar asks the user to pick a task before a pomodoro session.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState

suspend fun ShowSelectTaskHintLambda(snackbarHostState: SnackbarHostState) {
        snackbarHostState.showSnackbar(
            message = "Please select a task to start pomodoro session"
        )
}
