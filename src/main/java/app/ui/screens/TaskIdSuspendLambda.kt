/*
 * Suspend block that, when run in a coroutine, calls the view model's loadCheckList with the
 * stored task's id.
 */
package app.ui.screens

import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskIdSuspendLambda(val viewModel: TaskViewModel, val task: TaskModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadCheckList(task.id)
    }
}
