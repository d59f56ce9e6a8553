/*
 * Suspending helper that asks the task view model to load the checklist for the given task's id.
 */
package app.ui.screens

import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Suppress("FunctionName")
suspend fun CoroutineScope.TaskEffectSuspend(
    taskViewModel: TaskViewModel,
    task: TaskModel
) {
    taskViewModel.loadCheckList(task.id)
}
