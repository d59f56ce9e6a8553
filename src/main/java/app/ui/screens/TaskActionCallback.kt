package app.ui.screens

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.flows.CleanupTaskJob
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Kind 4 launches a cleanup job. Every other kind clears the reminder, saves the task without it
 * and cancels the work tagged "overdue_work_manager_tag".
 */
class TaskActionCallback(
    val viewModel: TaskViewModel,
    val task: TaskModel,
    val context: Context,
    val kind: Int) :
    () -> Unit
{
    // This constructor always selects kind 4.
    constructor(viewModel: TaskViewModel,
                context: Context,
                task: TaskModel) :
            this(viewModel, task, context, 4)

    // TaskListItemContent2's form, in the primary order: clears the reminder (kind 0).
    constructor(viewModel: TaskViewModel,
                task: TaskModel,
                context: Context) :
            this(viewModel, task, context, 0)

    override
    operator
    fun invoke() {
        when (kind) {
            0 -> {
                viewModel.setReminderTime(null)
                // The saved copy has its reminder set to null to match the cleared reminder.
                viewModel.deleteTask(task.copy(reminder = null))
                WorkManager.getInstance(context).cancelAllWorkByTag("overdue_work_manager_tag")
            }
            1 -> {
                viewModel.setReminderTime(null)
                viewModel.deleteTask(task.copy(reminder = null))
                WorkManager.getInstance(context).cancelAllWorkByTag("overdue_work_manager_tag")
            }
            2 -> {
                viewModel.setReminderTime(null)
                viewModel.deleteTask(task.copy(reminder = null))
                WorkManager.getInstance(context).cancelAllWorkByTag("overdue_work_manager_tag")
            }
            3 -> {
                viewModel.setReminderTime(null)
                viewModel.deleteTask(task.copy(reminder = null))
                WorkManager.getInstance(context).cancelAllWorkByTag("overdue_work_manager_tag")
            }
            4 -> {
                // The job runs on Dispatchers.IO instead of the scope's default context.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    CleanupTaskJob(context, task, viewModel).cleanupTask()
                }
            }

            else -> {
                viewModel.setReminderTime(null)
                viewModel.deleteTask(task.copy(reminder = null))
                WorkManager.getInstance(context).cancelAllWorkByTag("overdue_work_manager_tag")
            }
        }
    }
}
