/*
 * Renames a category in place, but only when the old name is present. The old name is swapped in
 * the list, and its expirationMap entry moves to the new key. Both are then persisted, and the
 * counts are recomputed from the current tasks.
 */
package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlin.collections.toMutableMap

class RenameLabel(
    private val viewModel: TaskViewModel,
    private val oldName: String,
    private val newName: String
) {

    suspend operator fun invoke() {

        val names = viewModel.categoriesFlow
        if (!names.value.contains(oldName)) return
        val renamed = names.value.map { if (it == oldName) newName else it }
        names.value = renamed
        // Move the color stored under the old name to the new one
        val colors = viewModel.expirationMap.value.toMutableMap()
        val color = colors[oldName]
        colors.remove(oldName)
        // When the old name has no entry, any entry already under the new name is kept.
        if (color != null) colors[newName] = color
        viewModel.expirationMap.value = colors
        viewModel.dataStorePreferenceManager.updateSettings(renamed, colors)
        viewModel.updateCategoryCounts(viewModel.tasks.value)
    }
}
