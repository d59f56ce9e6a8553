package app.todo.reminder

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** A confirmation dialog's button label, in the theme colour (viewModel.colorState). */
@Composable
fun RowScope.ConfirmButtonText(viewModel: TaskViewModel, label: String) {
    Text(
        text = label,
        color = viewModel.colorState.value,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}

/** The other button's label, drawn the same way. */
@Composable
fun RowScope.DismissButtonText(viewModel: TaskViewModel, label: String) = ConfirmButtonText(viewModel, label)
