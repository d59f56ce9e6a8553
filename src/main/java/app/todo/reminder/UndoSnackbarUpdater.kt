package app.todo.reminder

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.flows.TaskSnackbarAction
import app.ui.state.SnackbarDismissHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * While showDialog is set, shows the snackbar (UndoSnackbarAction) with the other arguments, passed
 * by name, so the parameter order may differ from its signature.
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
    LaunchedEffect(showDialog) {
        if (showDialog) UndoSnackbarAction(
        context = context,
        task = task,
        viewModel = viewModel,
        snackbarHostState = snackbarHostState,
        message = message,
        actionType = actionType,
        onDismiss = onDismiss
    ) }
}
