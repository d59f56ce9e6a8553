package app.flows

import android.content.Context
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ScheduleTaskExpirationJob(
    private val context: Context,
    private val task: TaskModel,
    private val viewModel: TaskViewModel
) {
    suspend fun scheduleExpiration() {
        // Delegates to viewModel.saveTask with this context, this task and a fresh
        // ScheduleCallback.
        viewModel.saveTask(context, task, ScheduleCallback(2, null))
    }
}
