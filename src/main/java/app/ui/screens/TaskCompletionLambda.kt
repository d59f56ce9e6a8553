/*
 * Handles a change to a task's completion checkbox. When the box becomes checked and
 * disableState's value is true, it starts the MediaPlayer, and then it records the new completion
 * value through TaskViewModel. Every value of disableCallback leads to these same steps, and the
 * four-argument constructor sets it to 0.
 */
package app.ui.screens

import android.media.MediaPlayer
import androidx.compose.runtime.State
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class TaskCompletionLambda(
    private val disableCallback: Int,
    private val mediaPlayer: MediaPlayer,
    private val taskViewModel: TaskViewModel,
    private val taskModel: TaskModel,
    private val disableState: State<Boolean>
) : Function1<Boolean, Unit> {

    /** TaskListItemContent2's form: the first branch. */
    constructor(mediaPlayer: MediaPlayer, taskViewModel: TaskViewModel, taskModel: TaskModel, disableState: State<Boolean>) :
        this(0, mediaPlayer, taskViewModel, taskModel, disableState)

    /**
     * Unchecking never starts the player, but the view model update runs in both directions,
     * always after any sound has started.
     */
    override fun invoke(checked: Boolean) {
        when (disableCallback) {
            0 -> {
                if (checked == true) {
                    if (disableState.value) {
                        mediaPlayer.start()
                    }
                }
                taskViewModel.updateTaskCompletion(taskModel, checked)
            }
            1 -> {
                if (checked == true) {
                    if (disableState.value) {
                        mediaPlayer.start()
                    }
                }
                taskViewModel.updateTaskCompletion(taskModel, checked)
            }
            else -> {
                if (checked == true) {
                    if (disableState.value) {
                        mediaPlayer.start()
                    }
                }
                taskViewModel.updateTaskCompletion(taskModel, checked)
            }
        }
    }
}
