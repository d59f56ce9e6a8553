/*
 * Packs three callbacks into one class whose five untyped fields mean different things per kind,
 * so each branch casts them to the types it expects, and a wrong type throws ClassCastException.
 * Kind 0 handles a picked task: it copies the title into a string state, stores the task as the
 * view model's selected task, clears another state and launches HideSheetAction with the sheet
 * state in the given coroutine scope. Kind 1, built by the secondary constructor, handles a
 * completion toggle. Any other kind returns a HolderDisposableResult, while kinds 0 and 1 return
 * Unit.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import android.media.MediaPlayer
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.callbacks.StateResultCallback
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TaskActionLambda2(
    val holder: Any?,
    val receiver: Any?,
    val mutableState: Any?,
    val task: Any?,
    val state: Any?,
    val kind: Int) :
    (Any?) -> Any?
{
    /**
     * Maps arguments into the primary slots, always with kind 1: viewModel goes to holder, player
     * to receiver, confeti to mutableState and confeti1 to state.
     */
    constructor(
        player: MediaPlayer,
        viewModel: TaskViewModel,
        task: TaskModel,
        confeti1: State<*>,
        confeti: MutableState<*>) :
        this(viewModel, player, confeti, task, confeti1, 1)

    override
    operator
    fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val selectedTask = value as TaskModel
                (mutableState as MutableState<String?>).value = selectedTask.title
                (holder as TaskViewModel).selectedTask.value = selectedTask
                // In kind 0 the task slot holds a MutableState rather than a TaskModel, and it is
                // reset to null.
                val mutableState = task as MutableState<Any?>
                mutableState.value = null
                val sheetState = state as SheetState
                (receiver as CoroutineScope).launch(
                    block = HideSheetAction(sheetState))
            }
            1 -> {
                val isCompleted = value as Boolean
                val receiver = (receiver as MediaPlayer)
                val confettiState = state as State<*>
                // A false value skips the sound and the confetti flag, but the completion is still
                // saved below.
                if (isCompleted) {
                    // The sound only plays when its setting is on
                    if (confettiState.value as Boolean) {
                        receiver.start()
                    }
                    (mutableState as MutableState<Boolean>).value = true
                }
                (holder as TaskViewModel).updateTaskCompletion(
                    task as TaskModel,
                    isCompleted)
            }
            else -> {
                // Registers the contract under the key and stores the launcher in the holder
                val callback = StateResultCallback(
                    (state as State<*>),
                    8)
                val activityResultRegistry = (receiver as ActivityResultRegistry)
                val key = mutableState as String
                val contract = task as ActivityResultContract<Any?, Any?>
                val activityResultLauncher = activityResultRegistry.register(
                    key,
                    contract,
                    callback)
                val launcherHolder = holder as MutableState<ActivityResultLauncher<Any?>?>
                launcherHolder.value = activityResultLauncher
                return HolderDisposableResult(launcherHolder, 1)
            }
        }
        return Unit
    }
}
