package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Deletes a category: drops its name and its colour, saves both, and counts the tasks per category
 * again. The tasks filed under it keep their category name.
 */
class CategoryDeleteTask(private val viewModel: TaskViewModel, private val name: String) {

    suspend operator fun invoke() {
        val names = viewModel.categoriesFlow.value.filter { it != name }
        val colors = viewModel.expirationMap.value - name
        viewModel.categoriesFlow.value = names
        viewModel.expirationMap.value = colors
        viewModel.dataStorePreferenceManager.updateSettings(names, colors)
        viewModel.updateCategoryCounts(viewModel.tasks.value)
    }
}
