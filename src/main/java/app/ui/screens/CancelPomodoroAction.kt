/*
 * Cancels a Pomodoro as a no-argument callback: it resets the Pomodoro view model, flips the task
 * list's dropdown flags, and passes the remaining time to the service. If a task is selected, it
 * marks that task completed and shows a gray cancel message. It then sends the service a cancel
 * intent.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class CancelPomodoroAction(
    private val context: Context,
    private val remainingMillis: MutableLongState,
    private val messageState: MutableState<String>,
    private val colorState: MutableState<Color>,
    private val selectedTask: State<TaskModel?>,
    private val pomodoroService: PomodoroService,
    private val pomodoroViewModel: PomodoroViewModel,
    private val taskViewModel: TaskViewModel,
) : () -> Unit {
    override fun invoke() {
        pomodoroViewModel.reset()
        taskViewModel.showSortDropdown.value = false
        taskViewModel.showFilterDropdown.value = true
        // The time is read after reset(), so the service gets whatever the state holds at that
        // point.
        val remaining = remainingMillis.longValue
        pomodoroService.updateTime(remaining)
        // With no task selected, the message and color stay as they were, but the cancel intent
        // below is still sent.
        selectedTask.value?.let {
            taskViewModel.updateTaskCompletion(it, true)
            messageState.value = context.getString(R.string.cancel_message)
            colorState.value = Color.Gray
        }
        // Tell the timer service to cancel
        val intent = Intent(context, PomodoroService::class.java)
        intent.action = "ACTION_SERVICE_CANCEL"
        // startService delivers this action string to the service's onStartCommand.
        context.startService(intent)
    }
}
