/*
 * Draws a 24 dp icon button for one checklist item. A click runs ClickActionHandler kind 0, which
 * drops the item from the view model's list and then clears it in a background job.
 */
package app.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CheckListIconButton(private val viewModel: TaskViewModel, private val checkListItem: CheckListModel) {

    @Composable
    operator fun invoke() {
        IconButton(
            onClick = ClickActionHandler(0, viewModel, checkListItem) as () -> Unit,
            modifier = Modifier.size(24.dp),
            content = CheckListItemComposables.removeButtonContent
        )
    }
}
