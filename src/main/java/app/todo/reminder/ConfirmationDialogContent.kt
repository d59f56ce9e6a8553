/*
 * Lays out a confirmation dialog as a title, an optional message and a right-aligned row with
 * cancel and confirm text buttons. The button labels take their colour from the view model's
 * colorFlow. The caller owns whether the dialog is shown, and the buttons only invoke the
 * callbacks it passes. Confirming also invokes onCancel, so the same closing path runs after the
 * action.
 */
package app.todo.reminder

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun ConfirmationDialogContent(
    title: String,
    message: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    viewModel: TaskViewModel,
    cancelLabel: String,
    confirmLabel: String
) {
    Column(
        modifier = Modifier
            .padding(start = 8.dp, top = 16.dp, end = 8.dp, bottom = 0.dp),
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(start = 12.dp),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleMedium,
        )

        // An empty message drops the second text and its 12dp top padding, so a title-only dialog
        // sits directly above the spacer.
        if (message.isNotEmpty()) {
            Text(
                text = message,
                modifier = Modifier.padding(start = 12.dp, top = 12.dp),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                style = MaterialTheme.typography.titleSmall,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp),
            horizontalArrangement = Arrangement.End
        ) {
            TextButton(onClick = onCancel) {
                DismissButtonText(viewModel = viewModel,cancelLabel)
            }
            Spacer(modifier = Modifier.width(8.dp))
            // onConfirm runs first and then onCancel, so the dialog is closed by the same callback
            // as the cancel button; anything else onCancel does will also run after every confirm.
            TextButton(onClick = {
                onConfirm()
                onCancel()
            }) {
                ConfirmButtonText(viewModel=viewModel, confirmLabel)
            }
        }
    }
}

/** The cancel button's label: the text in the theme colour, like ActionButtonText. */
@Composable
fun RowScope.DismissButtonText(viewModel: TaskViewModel, label: String) {
    Text(text = label, color = viewModel.colorFlow.value, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleMedium)
}

/** The confirm button's label, styled as DismissButtonText. */
@Composable
fun RowScope.ConfirmButtonText(viewModel: TaskViewModel, label: String) {
    DismissButtonText(viewModel, label)
}
