/*
 * Handles a tap on a category entry in one of two ways: it picks that category for the view model
 * and closes its dropdown, or it starts deleting the category in the background and resets two UI
 * states.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.flows.CategoryDeleteTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Both states are held as MutableState<Any?>, so one class can write strings, booleans or null
 * into them. The secondary constructor's casts work through generic type erasure.
 */
class CategoryActionHandler(
    private val viewModel: TaskViewModel,
    private val category: String,
    private val categoryTextState: MutableState<Any?>,
    private val dialogVisibleState: MutableState<Any?>,
    private val type: Int
) : Function0<Unit> {
    /** Type 0 (pick) for a category dropdown's row (DrawerItem), with its text and expanded states. */
    @Suppress("UNCHECKED_CAST")
    constructor(
        viewModel: TaskViewModel,
        category: String,
        categoryTextState: MutableState<String>,
        dialogVisibleState: MutableState<Boolean>,
    ) : this(viewModel, category, categoryTextState as MutableState<Any?>, dialogVisibleState as MutableState<Any?>, 0)

    override fun invoke() {
        when (type) {
            0 -> {
                viewModel.description = category
                categoryTextState.value = category
                dialogVisibleState.value = false
            }
            else -> {
                // Deletion runs on the IO dispatcher in viewModelScope. The two state writes below
                // happen at once, before the task finishes.
                viewModel.viewModelScope.launch(Dispatchers.IO) { CategoryDeleteTask(viewModel, category)() }
                categoryTextState.value = false
                dialogVisibleState.value = null
            }
        }
    }
}
