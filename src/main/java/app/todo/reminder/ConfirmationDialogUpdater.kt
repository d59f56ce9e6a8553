/*
 * Forwards a confirmation request to ShowConfirmationDialog, renaming each argument: subtitle is
 * passed as colorValue, confirmLabel as the primary action text and dismissLabel as the secondary.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun ConfirmationDialogUpdater(
    title: String,
    subtitle: String,
    confirmLabel: String,
    dismissLabel: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    viewModel: TaskViewModel
) {
    ShowConfirmationDialog(
        title = title,
        colorValue = subtitle,
        primaryActionText = confirmLabel,
        secondaryActionText = dismissLabel,
        onDismissRequest = onDismiss,
        onConfirm = onConfirm,
        taskViewModel = viewModel
    )
}
