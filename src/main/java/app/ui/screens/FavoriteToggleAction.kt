/*
 * Flips a task's favorite flag when invoked and announces the result. It copies the task with
 * isFavorite inverted and passes that copy to the view model. It clears menuTask, then launches a
 * coroutine in coroutineScope that shows a snackbar through the helper that mode selects.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * mode chooses the snackbar helper; any value outside 0 to 3 falls through to
 * ShowFavoriteSnackbar.
 */
class FavoriteToggleAction(
    @JvmField val viewModel: TaskViewModel,
    @JvmField val task: TaskModel,
    @JvmField val coroutineScope: CoroutineScope,
    @JvmField val menuTask: MutableState<Int?>,
    @JvmField val snackbarHostState: SnackbarHostState,
    @JvmField val context: Context,
    @JvmField val mode: Int
) : () -> Unit {

    /** TaskListItemContent2's form: mode 0. */
    constructor(
        viewModel: TaskViewModel,
        task: TaskModel,
        coroutineScope: CoroutineScope,
        menuTask: MutableState<Int?>,
        snackbarHostState: SnackbarHostState,
        context: Context,
    ) : this(viewModel, task, coroutineScope, menuTask, snackbarHostState, context, 0)

    /**
     * Work up to the launch runs synchronously, so invoke returns before any snackbar appears.
     * Example: a task with isFavorite false becomes a true copy, and mode 0 then shows
     * added_to_favorites.
     */
    public override operator fun invoke() {


        // The snackbar helpers below read the toggled copy, so they announce the new state.
        val toggledTask = task.copy(isFavorite = !task.isFavorite)
        viewModel.deleteTask(toggledTask)
        // menuTask is cleared before the launch, so it is reset even if the coroutine never runs.
        menuTask.value = null
        // Each mode shows the snackbar of the screen that uses it
        when (mode) {
            0 -> coroutineScope.launch {
                FavoriteSnackbarAction(
                    task = toggledTask,
                    snackbarHostState = snackbarHostState,
                    context = context
                )
            }
            1 -> coroutineScope.launch {
                FavoriteSnackbar(toggledTask, snackbarHostState, context)
            }
            2 -> coroutineScope.launch {
                // Modes 2 and 3 build a callable helper and invoke it immediately inside the
                // coroutine. Any other value, say 7, reaches ShowFavoriteSnackbar.
                FavoriteSnackbarEffect(toggledTask, snackbarHostState, context)()
            }
            3 -> coroutineScope.launch {
                FavoriteSnackbarEffect2(toggledTask, snackbarHostState, context)()
            }
            else -> coroutineScope.launch {
                ShowFavoriteSnackbar(toggledTask, snackbarHostState, context)
            }
        }


    }
}
