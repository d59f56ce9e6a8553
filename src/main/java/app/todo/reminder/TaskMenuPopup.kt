/*
 * Draws a task card's menu as a Material 3 DropdownMenu that is always expanded, so the caller
 * shows or hides it only by composing it or not. Each item just forwards its click to its
 * callback, and the menu does not close itself, so closing after a click is left to the callbacks.
 */
package app.todo.reminder

import androidx.compose.foundation.background
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import com.talravel.todomaster.R

/** The home card's long-press menu (TaskItemContent2): pin or unpin, favourite or not, delete and share. */
@Composable
fun DropdownMenuPopup(
    onDismissRequest: () -> Unit,
    isPinned: Boolean,
    onTaskPinned: () -> Unit,
    isFavorite: Boolean,
    onTaskFavorite: () -> Unit,
    onDelete: () -> Unit,
    onShareTask: () -> Unit,
) {
    // A tap outside the menu or a back press reaches onDismissRequest. The offset moves the popup
    // 15 dp from its default horizontal place, and the focusable popup can receive key events.
    DropdownMenu(
        expanded = true,
        onDismissRequest = onDismissRequest,
        offset = DpOffset(x = -15.dp, y = 0.dp),
        modifier = Modifier.background(MaterialTheme.colorScheme.onPrimary),
        properties = PopupProperties(focusable = true)
    ) {
        // The label follows isPinned, but both labels run the same onTaskPinned, which therefore
        // acts as the toggle.
        DropdownMenuItem(text = { Text(stringResource(if (isPinned) R.string.unpin else R.string.pin)) }, onClick = onTaskPinned)
        DropdownMenuItem(
            text = { Text(stringResource(if (isFavorite) R.string.remove_from_favourite else R.string.add_to_favorite)) },
            onClick = onTaskFavorite
        )
        // The delete and share labels never change, whatever the task's state.
        DropdownMenuItem(text = { Text(stringResource(R.string.delete)) }, onClick = onDelete)
        DropdownMenuItem(text = { Text(stringResource(R.string.share)) }, onClick = onShareTask)
    }
}
