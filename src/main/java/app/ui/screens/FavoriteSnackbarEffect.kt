/*
 * Shows a snackbar saying the task was added to or removed from favorites, based on the task's
 * favorite flag.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

class FavoriteSnackbarEffect(private val task: TaskModel, private val snackbarHostState: SnackbarHostState, private val context: Context) {
    suspend operator fun invoke() {
        // The comparison with true sends a null flag to the removed branch; showSnackbar suspends
        // until the snackbar is dismissed.
        if (task.isFavorite == true) {
            snackbarHostState.showSnackbar(context.getString(R.string.snackbar_added_favorites))
        } else {
            snackbarHostState.showSnackbar(context.getString(R.string.snackbar_removed_from_favorites))
        }
    }
}
