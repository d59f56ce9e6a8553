/*
 * A suspending effect that asks the task view model to refresh its tasks.
 */
package app.ui.screens

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskRefreshEffect(private val taskViewModel: TaskViewModel) {
    suspend operator fun invoke() {
        taskViewModel.refreshTasks()
    }
}
