/*
 * Moves one category within the ordered list and saves the new order, together with each
 * category's colour, off the main thread.
 */
package app.ui.screens

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewModelScope
import app.flows.SaveTaskListsLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CategoryReorderHandler(private val viewModel: TaskViewModel, private val categoriesState: State<*>, private val colorsState: State<*>) : Function2<Int, Int, Unit> {
    override fun invoke(from: Int, to: Int) {
        val updatedList = (categoriesState.value as List<String>).toMutableList()
        // The move is a remove followed by an insert. For [A, B, C] with from 0 and to 2, removing
        // A gives [B, C], and inserting at 2 gives [B, C, A].
        val removedItem = updatedList.removeAt(from)
        updatedList.add(to, removedItem)
        // The map keys keep the list order, and a category with no stored colour falls back to
        // gray.
        val updatedColors = updatedList.associateWith { category ->
            val mapVal = colorsState.value as Map<String, Color>
            mapVal[category] ?: Color.Gray
        }
        viewModel.viewModelScope.launch(Dispatchers.IO) { SaveTaskListsLambda(viewModel, updatedList, updatedColors) }
    }
}
