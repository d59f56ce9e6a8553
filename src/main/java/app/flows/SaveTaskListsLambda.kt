package app.flows

import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Hands the category names and colours to both view-model sources first, then passes both to updateSettings.
 */
internal suspend fun SaveTaskListsLambda(viewModel: TaskViewModel, tasks: List<String>, checklists: Map<String, Color>) { viewModel.categoriesFlow.value = tasks; viewModel.expirationMap.value = checklists; viewModel.dataStorePreferenceManager.updateSettings(tasks, checklists) }
