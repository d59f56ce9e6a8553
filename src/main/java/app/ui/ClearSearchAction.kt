/*
 * On every kind, runs the given onClick and then clears the view model's search query, so the two
 * branches behave the same.
 */
package app.ui

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ClearSearchAction(
    val onClick: () -> Unit,
    val viewModel: TaskViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (this.kind) {
            0 -> {
                this.onClick()
                this.viewModel.updateSearchQuery("")
            }
            else -> {
                this.onClick()
                this.viewModel.updateSearchQuery("")
            }
        }
    }
}
