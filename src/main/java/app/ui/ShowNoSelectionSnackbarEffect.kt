/*
 * Suspends until the fixed "No item selected" snackbar is dismissed or acted on.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState

suspend fun ShowNoSelectionSnackbarEffect(snackbarHostState: SnackbarHostState) {
    snackbarHostState.showSnackbar("No item selected")
}
