/*
 * Runs ReorderHintSnackbar in a new coroutine in the stored scope, so invoke returns at once
 * instead of waiting for the snackbar.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SnackbarLaunchEffect(private val scope: CoroutineScope, private val snackbarHostState: SnackbarHostState) {
    suspend operator fun invoke() {
        scope.launch {
            ReorderHintSnackbar(snackbarHostState).invoke(this)
        }
    }
}
