package app.flows

import androidx.lifecycle.Observer
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class WorkInfoObserver(
    private val viewModel: TaskViewModel,
    private val task: TaskModel
) : Observer<List<J0.H_2>> {
    override fun onChanged(workInfos: List<J0.H_2>) {
        // Only a SUCCEEDED entry cancels the expiration cleanup and refreshes tasks; other states
        // are ignored.
        if (workInfos.any { it.b == J0.G_2.SUCCEEDED }) {
            val taskId = task.id
            TaskViewModel.cancelExpirationCleanup(viewModel, taskId)
            viewModel.refreshTasks()
        }
    }
}
