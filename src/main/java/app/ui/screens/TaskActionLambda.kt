package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Modes 0 and 1 both move the task to the trash and close the dialog. Any other mode deletes it.
 */
internal class TaskActionLambda(
    private val viewModel: TaskViewModel,
    private val context: Context,
    private val task: TaskModel,
    private val dialogVisibleState: MutableState<Boolean>,
    private val otherState: MutableState<Boolean?>,
    private val mode: Int
) : () -> Unit {

    /**
     * TaskListItemContent2's form: the delete branch, which sets the first state to true and clears
     * the second (there the menu's task id).
     */
    @Suppress("UNCHECKED_CAST")
    constructor(viewModel: TaskViewModel, context: Context, task: TaskModel, dialogVisibleState: MutableState<Boolean?>, otherState: MutableState<*>) :
        this(viewModel, context, task, dialogVisibleState as MutableState<Boolean>, otherState as MutableState<Boolean?>, 2)

    override fun invoke() {
        when (mode) {
            0 -> {
                TaskDeleteCallback(viewModel, context, task, otherState, mode)(true)
                dialogVisibleState.value = false
                otherState.value = true
            }

            1 -> {
                TaskDeleteCallback(viewModel, context, task, otherState, mode)(true)
                dialogVisibleState.value = false
                otherState.value = true
            }

            else -> {
                // The delete is launched on IO and not awaited. The dialog flags below change
                // before it completes.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.deleteTasks(
                        context,
                        listOf(task)
                    )
                }
                dialogVisibleState.value = true
                otherState.value = null
            }

        }
    }
}
