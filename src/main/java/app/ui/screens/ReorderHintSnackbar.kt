/*
 * Shows a short, non-dismissable-by-button snackbar hint about long-press dragging to reorder
 * categories, wrapped as a suspend function object that takes a CoroutineScope.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

public class ReorderHintSnackbar(
    private val snackbarHostState: SnackbarHostState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(
            message = "Long press and drag to reorder categories",
            actionLabel = null,
            withDismissAction = false,
            duration = SnackbarDuration.Short,
        )
    }
}
