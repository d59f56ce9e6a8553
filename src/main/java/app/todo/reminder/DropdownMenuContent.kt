/*
 * Fills a dropdown menu's column with items, and the expanded flag decides which items appear: two
 * items when it is set, otherwise an optional share item followed by move, edit and export items.
 * Each item's click goes through PairInvokeLambda, which calls the shared onDismiss before the
 * item's own callback. The menu is therefore asked to close before the chosen action runs. Labels
 * are built from ContextLambda or DropdownMenuTextLambda using the stored context.
 */
package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import app.ui.ContextLambda

class DropdownMenuContent(
    val expanded: Boolean,
    val onDismiss: () -> Unit,
    val onEditClick: () -> Unit,
    val onDeleteClick: () -> Unit,
    val showShare: Boolean,
    val onShareClick: () -> Unit,
    val onMoveClick: () -> Unit,
    val onExportClick: () -> Unit,
    val context: Context,
    val showEdit: Boolean,
    val showExport: Boolean
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        with(scope) {
            // This branch offers only edit and delete. Both branches include an edit item, but
            // each uses a different index and icon.
            if (expanded) {
                DropdownMenuItem(
                    text = { ContextLambda(context, 9)() },
                    onClick = PairInvokeLambda(onDismiss, onEditClick, 2),
                    leadingIcon = DropdownMenuSingletons.expandedEditIcon
                )
                DropdownMenuItem(
                    text = DropdownMenuSingletons.deleteText,
                    onClick = PairInvokeLambda(onDismiss, onDeleteClick, 3),
                    leadingIcon = DropdownMenuSingletons.deleteIcon
                )
            } else {
                // When showShare is false, the share item is left out entirely, which leaves three
                // items.
                if (showShare) {
                    // showEdit goes both to the label and to the variant 0 IconLambda, so it
                    // changes the item's text and icon together.
                    DropdownMenuItem(
                        text = DropdownMenuTextLambda(0, context, showEdit),
                        onClick = PairInvokeLambda(onDismiss, onShareClick, 4),
                        leadingIcon = { IconLambda(showEdit, 0)() }
                    )
                }
                // The pattern repeats here: showExport drives both the label and the variant 1
                // icon.
                DropdownMenuItem(
                    text = DropdownMenuTextLambda(1, context, showExport),
                    onClick = PairInvokeLambda(onDismiss, onMoveClick, 5),
                    leadingIcon = { IconLambda(showExport, 1)() }
                )
                DropdownMenuItem(
                    text = { ContextLambda(context, 7)() },
                    onClick = PairInvokeLambda(onDismiss, onEditClick, 0),
                    leadingIcon = DropdownMenuSingletons.editIcon
                )
                DropdownMenuItem(
                    text = { ContextLambda(context, 8)() },
                    onClick = PairInvokeLambda(onDismiss, onExportClick, 1),
                    leadingIcon = DropdownMenuSingletons.exportIcon
                )
            }
        }
    }
}
