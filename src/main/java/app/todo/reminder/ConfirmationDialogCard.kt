/*
 * Wraps the confirmation dialog's content in a card with 16dp rounded corners, as tall as its
 * content and on the theme's onPrimary colour. Every argument goes unchanged to
 * ConfirmationDialogContent, which lays out the text and buttons and calls the callbacks.
 */
package app.todo.reminder

import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun ConfirmationDialogCard(
    title: String,
    message: String,
    onCancel: () -> Unit,
    onConfirm: () -> Unit,
    viewModel: TaskViewModel,
    cancelLabel: String,
    confirmLabel: String
) {
    val shape = RoundedCornerShape(16.dp)

    Card(
        modifier = Modifier.wrapContentHeight(),
        shape = shape,
        backgroundColor = MaterialTheme.colorScheme.onPrimary
    ) {
        ConfirmationDialogContent(title, message, onCancel, onConfirm, viewModel, cancelLabel, confirmLabel)
    }
}
