/*
 * Saves a task through the view model's task use case.
 */
package app.flows

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal suspend fun SaveTaskLambda(viewModel: TaskViewModel, task: TaskModel) { viewModel.taskUseCase.saveTask(task) }
