/*
 * Renders one row of a lazy task list. It looks up the task at the given index and shows it as a
 * TaskOverviewItem, wired to the view model, the navigation controller, the snackbar, an expand
 * handler and a delete callback.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.StateResetHandler
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController

class TaskItemsLambda(
    val tasks: ArrayList<TaskModel>,
    val taskViewModel: TaskViewModel,
    val onAction: NavHostController,
    val expandedState: MutableState<Any?>,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index comes from the lazy list and must be below tasks.size, or the lookup throws.
        val task = tasks[index]
        // Keyed on expandedState, so one handler survives recompositions until the state object
        // changes.
        val onToggleExpanded = remember(expandedState) {
            StateResetHandler(expandedState, 5)
        }
        val onDeleteTask = TaskActionCallback(taskViewModel, task, context, 0)
        TaskOverviewItem(task, taskViewModel, onAction, onToggleExpanded, snackbarHostState, onDeleteTask)
    }
}
