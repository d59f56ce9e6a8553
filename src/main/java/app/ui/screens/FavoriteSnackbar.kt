/*
 * Shows a snackbar chosen by the task's isFavorite flag: the add message when it is true and the
 * remove message when it is false. It suspends until the snackbar is dismissed.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

suspend fun FavoriteSnackbar(
    currentTask: TaskModel,
    snackbarHostState: SnackbarHostState,
    context: Context
) {
    val message = if (currentTask.isFavorite) {
        context.getString(R.string.add_to_favorite)
    } else {
        context.getString(R.string.remove_from_favourite)
    }
    snackbarHostState.showSnackbar(message)
}
