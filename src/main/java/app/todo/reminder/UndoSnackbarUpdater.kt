package app.todo.reminder

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import app.flows.TaskSnackbarAction
import app.ui.state.SnackbarDismissHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Forwards all arguments to ShowSnackBarMessage by name, so the parameter order may differ from
 * its signature.
 */
@Composable
fun UndoSnackbarUpdater(
    context: Context,
    task: SnackbarDismissHandler,
    viewModel: TaskViewModel,
    snackbarHostState: SnackbarHostState,
    showDialog: Boolean,
    message: String,
    actionType: TaskSnackbarAction,
    onDismiss: () -> Unit
) {
    ShowSnackBarMessage(
        context = context,
        task = task,
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        showDialog = showDialog,
        message = message,
        actionType = actionType,
        onDismiss = onDismiss
    )
}
