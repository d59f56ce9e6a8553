/*
 * Renders one category as a Compose row showing a colored dot, the category name, a count and an
 * overflow menu, and can also show a confirmation dialog beneath that row. The menu and the dialog
 * hold no state of their own. Each one opens or closes by reading and writing the MutableState
 * objects handed to the constructor. The menu is open while selectionState holds this category's
 * name. The dialog shows while menuExpanded is true and selectedCategory holds this category's
 * name.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.todo.reminder.ShowConfirmationDialog
import app.ui.ClickActionHandler
import app.ui.StateResetHandler
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Row content for a single category item, handling display and its menu actions.
 */
class CategoryRowContent(
    private val backgroundColor: Color,
    private val categoryName: String,
    private val allCount: Int,
    private val categoryCount: Int,
    private val context: Context,
    private val menuExpanded: MutableState<Any?>,
    private val selectedCategory: MutableState<Any?>,
    private val viewModel: TaskViewModel,
    private val selectionState: MutableState<Any?>,
    private val renameState: MutableState<Any?>,
    private val deleteState: MutableState<Any?>,
    private val moveState: MutableState<Any?>
) {

    /**
     * Draws one category row and, when this category is the selected delete target, its delete
     * dialog. All open and close state lives in the passed MutableStates.
     */
    @Composable
    operator fun invoke(scope: ColumnScope, selected: Boolean) {
        // The literal name "All" shows allCount and every other name shows categoryCount. For
        // example, "All" with allCount 7 shows "7", while "Work" with categoryCount 3 shows "3".
        val displayCount = if (categoryName == "All")
            allCount.toString()
        else
            categoryCount.toString()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 14dp filled circle in the category's color serves as its marker.
            Box(
                modifier = Modifier
                    .size(14.dp)
                    .background(backgroundColor, CircleShape)
            )

            Spacer(modifier = Modifier.width(16.dp))

            Text(
                text = categoryName,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface
            )

            // This weighted spacer takes up all leftover width, which pushes the count and the
            // menu button to the row's right edge.
            Spacer(modifier = Modifier.weight(1f))

            Text(
                text = displayCount,
                style = MaterialTheme.typography.titleSmall,
                color = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.width(24.dp))

            Box {
                // The handler is remembered and keyed on selectionState and categoryName, so it is
                // built again only when one of those changes. It is then wrapped in a plain lambda
                // to match the onClick type.
                IconButton(
                    onClick = remember(selectionState, categoryName) {
                        ClickActionHandler(12, categoryName, selectionState)
                    }.let { action -> { action() } },
                    modifier = Modifier.size(24.dp)
                ) {
                    CategoryMenuIcon()
                }

                // The menu opens only for the row whose name selectionState currently holds, so
                // moving that value to another name closes this menu.
                DropdownMenu(
                    expanded = selectionState.value == categoryName,
                    onDismissRequest = remember(selectionState) {
                        // The dismiss handler is remembered against selectionState alone, because
                        // it does not depend on the category name.
                        StateResetHandler(selectionState, 13)
                    },
                    modifier = Modifier
                        .width(120.dp)
                        .background(MaterialTheme.colorScheme.onPrimary)
                ) {
                    // The menu actions get every state holder and the context, so choosing an
                    // action can close this menu and open the matching dialog state.
                    CategoryMenuActions(
                        selectionState,
                        renameState,
                        categoryName,
                        deleteState,
                        moveState,
                        selectedCategory,
                        menuExpanded,
                        context
                    )
                }
            }
        }

        // The delete confirmation sits after the Row, outside its layout. It needs both the flag and a
        // name match.
        if (menuExpanded.value == true && selectedCategory.value == categoryName) {
            // All dialog text comes from string resources through the context. The confirm handler
            // is built anew on each recomposition, while the dismiss handler is remembered against
            // the two states it resets.
            ShowConfirmationDialog(
                context.getString(R.string.task_status_rename),
                context.getString(R.string.dialog_rename_description),
                context.getString(R.string.common_rename),
                context.getString(R.string.common_cancel),
                CategoryActionHandler(viewModel, categoryName, menuExpanded, selectedCategory, 1),
                remember(menuExpanded, selectedCategory) {
                    DateStateAction(menuExpanded, selectedCategory, 2)
                },
                taskViewModel = viewModel
            )
        }
    }
}
