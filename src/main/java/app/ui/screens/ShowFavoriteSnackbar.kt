/*
 * Shows a snackbar saying the task was added to or removed from favorites. The text follows
 * isFavorite as passed in: true gives "added" and false gives "removed". showSnackbar suspends
 * until the snackbar is dismissed.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

suspend fun ShowFavoriteSnackbar(
    task: TaskModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    if (task.isFavorite) {
        snackbarHostState.showSnackbar(
            context.getString(
                R.string.action_added_to_favorites
            )
        )
    } else {
        snackbarHostState.showSnackbar(
            context.getString(
                R.string.action_removed_from_favorites
            )
        )
    }
}
