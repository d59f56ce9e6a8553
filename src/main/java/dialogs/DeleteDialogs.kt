package dialogs

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talravel.todomaster.R

/** The delete dialog's confirm button, as ContentWrapper's kind 1 re-runs it: enabled or not, a tap runs [onConfirm]. */
object DeleteDialogs {
    @Composable
    fun ConfirmDelete(enabled: Boolean, onConfirm: () -> Unit) {
        TextButton(onClick = onConfirm, enabled = enabled) { Text(stringResource(R.string.delete)) }
    }
}
