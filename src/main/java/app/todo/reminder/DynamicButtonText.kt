/*
 * Picks the label for a dialog's dismiss-side button and draws it in semibold title-medium text,
 * coloured with the theme colour read from viewModel.colorFlow.
 */
package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun RowScope.DynamicButtonText(flags: String?, context: Context, viewModel: TaskViewModel) {
    // Any non-null flags value selects the note string; only null selects cancel.
    val text = context.getString(if (flags != null) R.string.note else R.string.cancel)
    Text(
        color = viewModel.colorFlow.value,
        fontWeight = FontWeight.SemiBold,
        text = text,
        style = MaterialTheme.typography.titleMedium,
    )
}
