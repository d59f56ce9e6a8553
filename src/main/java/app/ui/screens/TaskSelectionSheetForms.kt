package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The pomodoro task sheet with a TaskActionLambda2 as its pick handler, the form DispatchingComposable re-runs it in. */
@Suppress("UNCHECKED_CAST")
@Composable
fun TaskSelectionSheet(
    activeTasks: ArrayList<*>,
    categoryColorMapping: Map<*, *>,
    taskViewModel: TaskViewModel,
    onTaskSelected: TaskActionLambda2
) = TaskSelectionSheet(activeTasks as ArrayList<TaskModel>, categoryColorMapping as Map<String, Color>, taskViewModel) {
    onTaskSelected(it)
}
