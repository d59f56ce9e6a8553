/*
 * Adds a new label. A name already present is skipped. Otherwise the extended label list is
 * emitted, the label gets a random opaque color in expirationMap, and then labels and colors are
 * saved through the preference manager and categories are recounted over the current tasks.
 */
package app.flows

import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlin.random.Random

internal class AddLabelColorJob(val viewModel: TaskViewModel, val name: String)
{
    suspend fun run()
    {
        val labels = viewModel.categoriesFlow.value.toMutableList()
        if (name in labels) return // Prevent duplicate label names

        labels.add(name)
        viewModel.categoriesFlow.emit(labels)

        // Seeded from the clock, so two calls in the same millisecond pick the same color.
        val random = Random(System.currentTimeMillis())
        // Random, fully opaque (alpha=255) color.
        val color = Color(
            red = random.nextInt(256),
            green = random.nextInt(256),
            blue = random.nextInt(256),
            alpha = 255
        )

        val updatedColorMap: MutableMap<String, Color> = viewModel.expirationMap.value.toMutableMap()
        updatedColorMap[name] = color
        viewModel.expirationMap.value = updatedColorMap

        viewModel.dataStorePreferenceManager.updateSettings(labels, updatedColorMap)
        viewModel.updateCategoryCounts(viewModel.tasks.value)
    }
}
