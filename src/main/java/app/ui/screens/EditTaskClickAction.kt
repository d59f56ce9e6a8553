/*
 * Acts as a () -> Unit click handler that selects a task in the view model, writes its id as a
 * string into shared state, and navigates to the add_task route in edit mode with the task's color
 * and id. The Int picks one of three methods, but all three run the same steps, so every value
 * gives the same result; the secondary constructor fixes it at 0.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class EditTaskClickAction(
    private val task: TaskViewModel,
    private val selectedTask: TaskModel,
    private val navController: NavHostController,
    private val selectedTaskId: MutableState<String>,
    private val onTaskSelected: Int
) : () -> Unit {

    /** TaskListItemContent2's row click: the first branch. */
    constructor(task: TaskViewModel, selectedTask: TaskModel, navController: NavHostController, selectedTaskId: MutableState<String>) :
        this(task, selectedTask, navController, selectedTaskId, 0)

    override fun invoke() {
        // 0 and 1 pick their own methods; any other value, negative ones included, goes to
        // InvokeReference2.
        when (onTaskSelected) {
            0 -> InvokeReference()
            1 -> InvokeReference1()
            else -> InvokeReference2()
        }
    }

    fun InvokeReference() {
        task.selectTask(selectedTask)
        val editid1 = selectedTask.id.toString()
        val binary =editid1
        // The route reads the id back from selectedTaskId, so this write must come first; it also
        // leaves the id in the caller's state.
        selectedTaskId.value = binary
        // With id 7 and color C the route is add_task?taskColor=C&taskId=7&onEditTask=true.
        val finalRoute =
            "add_task?taskColor=${selectedTask.color}&taskId=${selectedTaskId.value}&onEditTask=true"
        navController.navigate(finalRoute)
    }

    fun InvokeReference1() {
        task.selectTask(selectedTask)
        val editid2 = selectedTask.id.toString()
        val binary =editid2
        selectedTaskId.value = binary
        val finalRoute =
            "add_task?taskColor=${selectedTask.color}&taskId=${selectedTaskId.value}&onEditTask=true"
        navController.navigate(finalRoute)
    }

    fun InvokeReference2() {
        task.selectTask(selectedTask)
        val editid3 = selectedTask.id.toString()
        val binary =editid3
        selectedTaskId.value = binary
        val finalRoute =
            "add_task?taskColor=${selectedTask.color}&taskId=${selectedTaskId.value}&onEditTask=true"
        navController.navigate(finalRoute)
    }
}
