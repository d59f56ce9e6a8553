/*
 * Asks the view model to load the checklist for the given task's id.
 */
package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

suspend fun TaskLoadLambda(viewModel: TaskViewModel, it: TaskModel) {
    viewModel.loadCheckList(it.id)
}
