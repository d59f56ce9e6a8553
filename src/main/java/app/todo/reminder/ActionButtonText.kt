package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Confirm-button label for use inside a Row. Its color is the theme colour (viewModel.colorFlow),
 * read again on every composition.
 */
@Composable
fun RowScope.ActionButtonText(context: Context, viewModel: TaskViewModel) {
    Text(
        text = context.getString(R.string.ok),
        color = viewModel.colorFlow.value,
        fontWeight = FontWeight.SemiBold,
        style = MaterialTheme.typography.titleMedium
    )
}
