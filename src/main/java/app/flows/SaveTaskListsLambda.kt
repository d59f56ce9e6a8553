package app.flows

import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Hands the category names and colours to both view-model sources first, then passes both to updateSettings.
 */
internal suspend fun SaveTaskListsLambda(viewModel: TaskViewModel, names: List<String>, colors: Map<String, Color>) { viewModel.categoriesFlow.value = names; viewModel.expirationMap.value = colors; viewModel.dataStorePreferenceManager.updateSettings(names, colors) }
