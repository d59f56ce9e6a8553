/*
 * Shows one of two string resources as a snackbar, chosen by the task's favorite flag;
 * showSnackbar suspends until the snackbar is dismissed.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.data.model.TaskModel

internal class FavoriteSnackbarEffect2(
    private val `$task`: TaskModel,
    private val `$snackbarHostState`: SnackbarHostState,
    private val `$context`: Context,
) {
    suspend operator fun invoke() {
        // The flag is read when the effect runs, not when it is created.
        if (`$task`.isFavorite) {
            val string: String = `$context`.getString(2131886415)
            `$snackbarHostState`.showSnackbar(string)
        } else {
            val string: String = `$context`.getString(2131886110)
            `$snackbarHostState`.showSnackbar(string)
        }
    }
}
