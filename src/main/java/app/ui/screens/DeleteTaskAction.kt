/*
 * Passes the given task's id to the view model's loadCheckList and suspends until that call
 * returns.
 */
package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

suspend fun DeleteTaskAction(taskViewModel: TaskViewModel, task: TaskModel) {
    taskViewModel.loadCheckList(task.id)
}
