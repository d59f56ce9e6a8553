/*
 * A function object that, when invoked, selects the given task in the view model, writes its id
 * into the shared string state and then opens the add_task route in edit mode.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class EditTaskClickHandler(
    private val viewModel: TaskViewModel,
    private val task: TaskModel,
    private val navController: NavHostController,
    private val taskIdState: MutableState<String>,
    private val globalHolder: Int
) : (Boolean) -> Unit {
    override fun invoke(show: Boolean) {
        viewModel.selectTask(task)
        taskIdState.value = task.id.toString()
        // The route carries the task colour, the id just stored and onEditTask=true as query
        // arguments.
        navController.navigate(
                "add_task?taskColor=" + task.color + "&taskId=" + taskIdState.value + "&onEditTask=true"
            )
    }
}
