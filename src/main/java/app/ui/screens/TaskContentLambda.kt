/*
 * Holds the arguments for ShowDialogs so the dialog for a pending action can be passed around as a
 * composable lambda. Invoking it forwards every field except changedFlags, in declaration order,
 * with onConfirm passed through as the confirm action.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.ActionLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.ShowDialogs as showDialogs

class TaskContentLambda(
    val context: Context,
    val action: PendingAction,
    val minWidth: Float,
    val minHeight: Float,
    val taskViewModel: TaskViewModel,
    val onDismiss: () -> Unit,
    val onConfirm: ActionLambda,
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke(): Unit =
        showDialogs(
            context,
            action,
            minWidth,
            minHeight,
            taskViewModel,
            onDismiss,
            onConfirm,
        )
}
