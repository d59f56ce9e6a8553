/*
 * Observes a task's work infos; once any of them reaches SUCCEEDED, it removes that task's
 * expiration observer and refreshes the view model's tasks.
 */
package app.flows

import androidx.lifecycle.Observer
import androidx.work.WorkInfo
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class WorkInfoObserver(
    private val viewModel: TaskViewModel,
    private val task: TaskModel
) : Observer<List<WorkInfo>> {
    override fun onChanged(workInfos: List<WorkInfo>) {
        // A list with no succeeded entry, including an empty one, changes nothing.
        if (workInfos.any { it.state == WorkInfo.State.SUCCEEDED }) {
            val taskId = task.id
            viewModel.removeExpirationObserver(taskId)
            viewModel.refreshTasks()
        }
    }
}
