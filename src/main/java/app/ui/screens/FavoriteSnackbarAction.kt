/*
 * Shows a snackbar reporting a task's favorite flag: the added message when isFavorite is true,
 * the removed message otherwise. It suspends while the snackbar is shown.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

suspend fun FavoriteSnackbarAction(
    task: TaskModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    if (task.isFavorite) {
        snackbarHostState.showSnackbar(context.getString(R.string.added_to_favorites))
    } else {
        snackbarHostState.showSnackbar(context.getString(R.string.removed_from_favorites))
    }
}
