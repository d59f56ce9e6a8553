package app.ui.screens

import b4.G_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Suppress("FunctionName")
suspend fun G_2.TaskEffectSuspend(
    taskViewModel: TaskViewModel,
    task: TaskModel
) {
    // Reloads the checklist for this task's id on each call.
    taskViewModel.loadCheckListItems(task.id)
}
