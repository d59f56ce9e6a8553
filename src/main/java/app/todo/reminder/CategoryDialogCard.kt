package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.TextButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The category dialog's card: its title, a field for the name and the cancel / OK buttons. OK hands
 * the typed name to onConfirm, which closes the dialog itself; a blank name cannot be confirmed.
 * defaultText is the name being edited, or null for a new category.
 */
@Composable
fun CategoryDialogCard(
    title: String?,
    name: MutableState<String>,
    context: Context,
    onDismissRequest: () -> Unit,
    viewModel: TaskViewModel,
    onConfirm: (String) -> Unit,
    defaultText: String?,
) {
    Card(backgroundColor = MaterialTheme.colorScheme.onPrimary, shape = RoundedCornerShape(16.dp)) {
        Column(modifier = Modifier.padding(16.dp)) {
            Text(text = title.orEmpty(), style = MaterialTheme.typography.titleLarge)
            OutlinedTextField(
                value = name.value,
                onValueChange = { name.value = it },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)
            )
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                TextButton(onClick = onDismissRequest) { DynamicButtonText(null, context, viewModel) }
                TextButton(onClick = { onConfirm(name.value.trim()) }, enabled = name.value.isNotBlank()) {
                    ActionButtonText(context, viewModel)
                }
            }
        }
    }
}
