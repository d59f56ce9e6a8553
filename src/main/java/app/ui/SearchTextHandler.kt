package app.ui

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class SearchTextHandler(
    val viewModel: TaskViewModel,
    val state: MutableState<String>,
    val kind: Int,
) : (String) -> Unit {
    /**
     * Both kinds update the text state first. Kind 0 then filters by the query, and any other kind
     * copies the text into the description (nameState).
     */
    override fun invoke(query: String) {
        when (this.kind) {
            0 -> {
                this.state.value = query
                this.viewModel.updateSearchQuery(query)
            }
            else -> {
                this.state.value = query
                this.viewModel.nameState.value = query
            }
        }
    }
}
