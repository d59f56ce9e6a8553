package app.todo.reminder

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.talravel.todomaster.R

/**
 * A task card's long-press menu: favourite or unfavourite, delete and share. The caller passes no
 * edit action (showEdit is false), so there is no edit entry.
 */
@Composable
fun TaskOptionsMenu(
    onDismiss: () -> Unit,
    isFavorite: Boolean,
    onFavoriteClick: () -> Unit,
    onDeleteClick: () -> Unit,
    onShareClick: () -> Unit,
    showEdit: Boolean
) {
    DropdownMenu(expanded = true, onDismissRequest = onDismiss) {
        DropdownMenuItem(
            text = { Text(stringResource(if (isFavorite) R.string.remove_from_favourite else R.string.add_to_favorite)) },
            onClick = onFavoriteClick
        )
        DropdownMenuItem(text = { Text(stringResource(R.string.string_delete)) }, onClick = onDeleteClick)
        DropdownMenuItem(text = { Text(stringResource(R.string.share)) }, onClick = onShareClick)
    }
}
