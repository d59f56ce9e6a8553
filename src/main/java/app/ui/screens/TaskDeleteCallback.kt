package app.ui.screens

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope

import app.events.TaskEvent
import app.flows.CleanupTaskJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * The kind value chosen at construction decides what a confirmation does.
 */
class TaskDeleteCallback(
    val taskViewModel: TaskViewModel,
    val context: Context,
    val task: TaskModel,
    val resultState: MutableState<Boolean?>,
    val kind: Int,
) : Lambda<Unit>(1), (Boolean) -> Unit {

    /** TaskListItemContent2's form: moves the task to the trash (kind 0). */
    constructor(taskViewModel: TaskViewModel, context: Context, task: TaskModel, resultState: MutableState<Boolean?>) :
        this(taskViewModel, context, task, resultState, 0)

    override fun invoke(confirmed: Boolean) {
        // Kinds 0, 1 and 2 move the task to the trash; any other value launches CleanupTaskJob instead.
        // When confirmed is false, nothing runs and resultState keeps its value.
        when (this.kind) {
            0 -> if (confirmed) {
                this.moveToTrash();
                this.resultState.value = true;
            }
            1 -> if (confirmed) {
                this.moveToTrash();
                this.resultState.value = true;
            }
            2 -> if (confirmed) {
                this.moveToTrash();
                this.resultState.value = true;
            }
            else -> if (confirmed) {
                // Launches the task job in the view model's scope on the background dispatcher
                this.taskViewModel.viewModelScope.launch(Dispatchers.IO) {
                    CleanupTaskJob(
                        context,
                        task,
                        taskViewModel
                    ).cleanupTask()
                };
                // Set as soon as the job is launched, not when it finishes, so the job may still
                // be running when observers react.
                this.resultState.value = true;
            }
        }
    }

    /** Trashes the task (deletedAt set, cleanup work in 10 days) and hands the trashed copy to the undo snackbar. */
    private fun moveToTrash() {
        this.taskViewModel.viewModelScope.launch(Dispatchers.IO) {
            taskViewModel.saveTask(context, task) { taskViewModel._tasks.trySend(TaskEvent(it)) }
        }
    }
}
