/*
 * Shows a short snackbar with the copy_to_clipboard text, with no action and no dismiss button,
 * then clears visibleState.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.talravel.todomaster.R
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarEffect(
    private val snackbarHostState: SnackbarHostState,
    private val context: Context,
    private val visibleState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        snackbarHostState.showSnackbar(
            message = context.getString(R.string.copy_to_clipboard),
            actionLabel = null,
            withDismissAction = false,
            duration = SnackbarDuration.Short
        )
        // showSnackbar suspends until the snackbar is dismissed or times out, so the flag drops
        // only afterwards; if the coroutine is cancelled first, the flag stays set.
        visibleState.value = false
    }
}
