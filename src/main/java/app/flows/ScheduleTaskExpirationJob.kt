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
        viewModel.saveTask(context, task, ScheduleCallback(2))
    }
}

/** The callback ScheduleTaskExpirationJob hands saveTask; it captures nothing and leaves the trashed copy alone. */
class ScheduleCallback(val kind: Int) : suspend (TaskModel) -> Unit {
    override suspend fun invoke(task: TaskModel) = Unit
}
