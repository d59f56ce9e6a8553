package common

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import app.flows.TaskSnackbarAction
import app.todo.reminder.RequestPermission
import app.todo.reminder.ShowSnackBarMessage
import app.ui.state.DispatchingEvent
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The home screen's notification permission request, made the first time only (the flag the screen
 * saves), and the snackbar for the view model's last task event (the undo of a deleted task).
 */
@Composable
fun NotificationPermissionHandler(
    context: Context,
    selectedTaskFilter: DispatchingEvent,
    taskViewModel: TaskViewModel,
    snackbarHostState: SnackbarHostState,
    isFirstTimeNotificationPermission: Boolean,
    onInitialNotificationPermissionRequestHandled: () -> Unit,
) {
    // Read once, so the request (and its launcher) stays composed after the flag is cleared.
    val askPermission = remember { isFirstTimeNotificationPermission }
    if (askPermission) {
        RequestPermission(context)
        LaunchedEffect(Unit) { onInitialNotificationPermissionRequestHandled() }
    }
    // Keyed on the event, so each task moved to the trash gets its own snackbar; UNDO puts it back
    // (DeleteTaskJob).
    key(selectedTaskFilter) {
        ShowSnackBarMessage(
            context, selectedTaskFilter, taskViewModel, snackbarHostState, true,
            taskSnackbarAction = TaskSnackbarAction.DELETE, onDismissSnackBar = {},
        )
    }
}
