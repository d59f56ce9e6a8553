/*
 * Resets or toggles a piece of UI state together with the matching view-model data, chosen by
 * kind. Kind 0 empties the search text and the query. Kind 1 adds a checklist item and empties the
 * input. Any other kind flips a Boolean state and the upper-case font style.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.state.ChangeFontStyleModel

class SearchResetAction(
    val viewModel: TaskViewModel,
    val state: MutableState<Any>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                this.state.value = ""
                this.viewModel.updateSearchQuery("")
            }
            1 -> {
                val checkListModel = this.viewModel._checkListItems.firstOrNull()
                // With no checklist items yet, the task id falls back to 0.
                val i = checkListModel?.taskId ?: 0
                this.viewModel.addCheckListItem(i, null)
                this.state.value = ""
            }
            else -> {
                // state must hold a Boolean in this branch, otherwise the cast throws.
                this.state.value = !(this.state.value as Boolean)
                val copy = this.viewModel.getFontStyle().copy(
                    isUpperCase = !this.viewModel.getFontStyle().isUpperCase
                )
                this.viewModel.onEvent(ChangeFontStyleModel(copy))
            }
        }
    }
}

/** The form the editor's add row and font sheet use: a state of any type (kind 1 clears it to "", kind 2 flips it). */
@Suppress("UNCHECKED_CAST")
fun SearchResetAction(viewModel: TaskViewModel, state: MutableState<*>, kind: Int): () -> Unit =
    SearchResetAction(viewModel, state as MutableState<Any>, kind)
