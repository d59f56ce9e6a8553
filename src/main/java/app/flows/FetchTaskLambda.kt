package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** Loads the task with this id into the view model's selectedTask (nothing when there is none). */
suspend fun FetchTaskLambda(viewModel: TaskViewModel, taskId: Int) {
    viewModel.taskUseCase.getTaskById(taskId)?.let { viewModel.selectTask(it) }
}
