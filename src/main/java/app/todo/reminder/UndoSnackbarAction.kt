/*
 * Shows an undo snackbar and suspends until it is dismissed or its UNDO action is tapped. On UNDO,
 * it takes the task from the dismiss handler and works on the view model's scope with the IO
 * dispatcher. It restores a deleted task, or calls scheduleExpiration for an archived one, and
 * other action types do nothing.
 */
package app.todo.reminder

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.lifecycle.viewModelScope
import app.flows.DeleteTaskJob
import app.flows.ScheduleTaskExpirationJob
import app.flows.TaskSnackbarAction
import app.ui.state.ShowUndoDeleteTaskMessage
import app.ui.state.SnackbarDismissHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun UndoSnackbarAction(
    snackbarHostState: SnackbarHostState,
    message: String,
    actionType: TaskSnackbarAction,
    viewModel: TaskViewModel,
    context: Context,
    task: SnackbarDismissHandler,
    onDismiss: () -> Unit
) {
    val result = snackbarHostState.showSnackbar(
        message = message,
        actionLabel = "UNDO",
        duration = SnackbarDuration.Short
    )

    if (result == SnackbarResult.ActionPerformed) {
        // Only reached after UNDO; a handler that is not a ShowUndoDeleteTaskMessage throws
        // ClassCastException here.
        val restoredTask = (task as ShowUndoDeleteTaskMessage).task
        when (actionType) {
            TaskSnackbarAction.DELETE -> viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { DeleteTaskJob(context, restoredTask, viewModel).restoreTask() }
            )

            TaskSnackbarAction.ARCHIVE -> viewModel.viewModelScope.launch(
                Dispatchers.IO,
                block = { ScheduleTaskExpirationJob(context, restoredTask, viewModel).scheduleExpiration() }
            )

            else ->{}

        }
    }

    // Runs after every outcome, whether the user tapped undo or the snackbar timed out.
    onDismiss()
}
