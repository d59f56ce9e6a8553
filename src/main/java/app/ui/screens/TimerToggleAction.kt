/*
 * Two secondary constructors choose the behavior, the first setting mode 0 and the second mode 1.
 * Both feed one private constructor whose loosely typed slots hold different things per mode. The
 * scope slot holds either a CoroutineScope or a TaskModel, and the other slots hold either
 * snackbar and timer state or selection state. Invoke therefore casts each field according to
 * mode.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.timers.TimerState
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Mode 0 toggles the Pomodoro timer, mode 1 opens the task in edit mode.
 */
class TimerToggleAction private constructor(
    @JvmField val mode: Int,
    @JvmField val context: Context,
    @JvmField val scopeOrTask: Any?,
    @JvmField val viewModel: TaskViewModel,
    @JvmField val selectionOrActionState: MutableState<*>,
    @JvmField val snackbarOrModeState: Any?,
    @JvmField val timerOrItemState: MutableState<*>
) : () -> Unit {

    constructor(
        context: Context,
        coroutineScope: CoroutineScope,
        viewModel: TaskViewModel,
        selectedOption: MutableState<*>,
        snackbarHostState: SnackbarHostState,
        timerState: MutableState<*>
    ) : this(0, context, coroutineScope, viewModel, selectedOption, snackbarHostState, timerState)

    /**
     * The argument order changes here. pendingAction fills selectionOrActionState,
     * isSelectionModeActive fills snackbarOrModeState and selectedItem fills timerOrItemState,
     * which the else branch of invoke relies on.
     */
    constructor(
        viewModel: TaskViewModel,
        context: Context,
        task: TaskModel,
        pendingAction: MutableState<*>,
        selectedItem: MutableState<*>,
        isSelectionModeActive: MutableState<*>
    ) : this(1, context, task, viewModel, pendingAction, isSelectionModeActive, selectedItem)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        // Any mode other than 0 takes the else branch. It stores a TaskActionCallback in
        // pendingAction, sets selectedItem to null and sets isSelectionModeActive to true.
        when (mode) {
            0 -> {
                // While the selected option equals the txt_work_on_something string, only the hint
                // snackbar is launched and the timer is left alone.
                val value = selectionOrActionState.value as String?
                if (value == context.getString(R.string.txt_work_on_something)) {
                    (scopeOrTask as CoroutineScope).launch { ShowSelectTaskHintLambda(snackbarOrModeState as SnackbarHostState) }
                } else {
                    // A null timer state, or any state other than STARTED, takes the start branch.
                    val timerState = timerOrItemState.value as TimerState?

                    if (timerState == TimerState.STARTED) {
                        viewModel.showSortDropdown.value = true
                        val intent = Intent(context, PomodoroService::class.java)
                        intent.action = "ACTION_SERVICE_STOP"
                        // startService sends the intent to PomodoroService as a new start command.
                        // The intent's action names whether to stop or start.
                        context.startService(intent)
                    } else {
                        viewModel.showSortDropdown.value = false
                        val intent = Intent(context, PomodoroService::class.java)
                        intent.action = "ACTION_SERVICE_START"
                        context.startService(intent)
                    }
                }
            }
            else -> {
                (selectionOrActionState as MutableState<Any?>).value =
                    TaskActionCallback(viewModel, context, scopeOrTask as TaskModel)
                (timerOrItemState as MutableState<Any?>).value = null
                (snackbarOrModeState as MutableState<Boolean>).value = true
            }
        }
    }
}
