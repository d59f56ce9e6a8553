package app.ui

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusState
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskItemCallbacks(
    private val viewModel: TaskViewModel,
    private val item: CheckListModel,
    private val mode: Int
) : (Any) -> Unit {
    /**
     * The type of value depends on mode: Boolean for 0, FocusState for 1, KeyboardActionScope
     * otherwise. Any other type throws ClassCastException.
     */
    override fun invoke(value:Any) {
        when (mode) {
            0 -> {
                val id = value as Boolean
                // Replaces the entry by uid with a copy of the captured item. Nothing changes when
                // the uid is absent.
                val index = viewModel.checkListItemsState.indexOfFirst { it.uid == item.uid }
                if (index >= 0) viewModel.checkListItemsState[index] = item.copy(checked = id)
            }
            1 -> {
                val isFocus = value as FocusState
                // Only gaining focus records the uid. Losing focus leaves it in place.
                if (isFocus.isFocused) {
                    viewModel.expiryTimeState.value = item.uid
                }
            }
            else -> {
                val action = value as KeyboardActionScope
                viewModel.addCheckListItem(item.taskId, item)
            }
        }
    }
}

/** The editor's checklist rows, which the view model holds as _checkListItems. */
private val TaskViewModel.checkListItemsState get() = _checkListItems

/** The uid of the checklist row to focus, which the view model holds as expiryTime. */
private val TaskViewModel.expiryTimeState get() = expiryTime
