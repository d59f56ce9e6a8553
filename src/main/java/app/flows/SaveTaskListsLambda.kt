package app.flows

import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Hands tasks and checklists to both view-model sources first, then passes both to updateSettings.
 */
internal suspend fun SaveTaskListsLambda(viewModel: TaskViewModel, tasks: List<TaskModel>, checklists: Map<Long, List<CheckListModel>>) { viewModel.taskListSource.i(tasks); viewModel.expirationMap.i(checklists); viewModel.dataStorePreferenceManager.updateSettings(tasks, checklists) }
