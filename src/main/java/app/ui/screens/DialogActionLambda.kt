/*
 * Runs one of several dialog actions chosen by kind, keeping its inputs in five untyped fields
 * that each constructor fills in its own order. invoke casts the fields back according to kind.
 * Kinds 0 to 3 change Compose states, call the view model or launch work, and return Unit: sharing
 * a task, setting a group of states from a string, moving a pending task to the trash, and
 * deleting the trash list or running a pending action. Any other kind builds and returns a
 * CalendarState from the fields. The casts are unchecked, so a field passed with the wrong type
 * fails only when invoke reaches it.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.viewmodel.TrashTasksDeletion
import com.kizitonwose.calendar.compose.CalendarState
import com.kizitonwose.calendar.core.OutDateStyle
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.time.DayOfWeek
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Dialog and state actions; [kind] selects which one runs.
 */
class DialogActionLambda private constructor(
    val kind: Int,
    val shareTaskReminder: Any?,
    val shareScheduledTaskId: Any?,
    val currentUserUid: Any?,
    val signOut: Any?,
    val onSchedulingDismiss: Any?
) : () -> Any {

    /**
     * Typed form with kind passed last; each argument lands in the field of the same name.
     */
    constructor(
        shareTaskReminder: MutableState<*>,
        shareScheduledTaskId: TaskViewModel,
        currentUserUid: Context,
        signOut: State<*>,
        onSchedulingDismiss: MutableState<*>,
        kind: Int
    ) : this(kind, shareTaskReminder, shareScheduledTaskId, currentUserUid, signOut, onSchedulingDismiss)

    /**
     * Untyped form whose parameter order differs from the fields: the first argument goes to
     * shareScheduledTaskId and the fifth to shareTaskReminder. Callers can therefore pass the
     * calendar arguments in the order CalendarState takes them: start month, end month, first day
     * of week, first visible month, out-date style.
     */
    constructor(
        shareScheduledTaskId: Any?,
        currentUserUid: Any?,
        signOut: Any?,
        onSchedulingDismiss: Any?,
        shareTaskReminder: Any?,
        kind: Int
    ) : this(kind, shareTaskReminder, shareScheduledTaskId, currentUserUid, signOut, onSchedulingDismiss)

    /**
     * Always kind 1; the string is kept in shareScheduledTaskId and later written into the
     * currentUserUid state.
     */
    constructor(
        shareScheduledTaskId: String,
        shareTaskReminder: MutableState<*>,
        currentUserUid: MutableState<*>,
        signOut: MutableState<*>,
        onSchedulingDismiss: MutableState<*>
    ) : this(1, shareTaskReminder, shareScheduledTaskId, currentUserUid, signOut, onSchedulingDismiss)

    /**
     * TaskListItemContent2's confirmation, in the first form's order: kind 3 (the flag set deletes the
     * tasks in signOut, else the pending action held in onSchedulingDismiss runs).
     */
    constructor(
        shareTaskReminder: MutableState<*>,
        shareScheduledTaskId: TaskViewModel,
        currentUserUid: Context,
        signOut: State<*>,
        onSchedulingDismiss: MutableState<*>
    ) : this(3, shareTaskReminder, shareScheduledTaskId, currentUserUid, signOut, onSchedulingDismiss)

    override fun invoke(): Any {
        // Kinds 0 to 3 return Unit after their side effects; any other kind returns a new
        // CalendarState, so only that case gives a result worth using.
        when (kind) {
            // Shares the task held in signOut, clears the flag and then calls the dismiss
            // callback, so the callback already sees the flag false.
            0 -> {
                (shareScheduledTaskId as TaskViewModel).shareTask(currentUserUid as Context, signOut as TaskModel)
                (shareTaskReminder as MutableState<Boolean>).value = false
                (onSchedulingDismiss as () -> Any?).invoke()
                return Unit
            }

            // Clears shareTaskReminder first, then stores the string and raises both flags. For
            // example, built with "x", invoke leaves currentUserUid at "x" and both signOut and
            // onSchedulingDismiss true.
            1 -> {
                (shareTaskReminder as MutableState<Any?>).value = null
                (currentUserUid as MutableState<String>).value = shareScheduledTaskId as String
                (signOut as MutableState<Boolean>).value = true
                (onSchedulingDismiss as MutableState<Boolean>).value = true
                return Unit
            }

            2 -> {
                // The value is read once into task, so the null check and the delete see the same
                // task even though the state is cleared below.
                val state = shareTaskReminder as MutableState<TaskModel?>
                val task = state.value
                // With no pending task nothing is moved to the trash. The flag is still cleared and the state
                // reset.
                if (task != null) {
                    // signOut is passed to the callback and set true after it returns, overwriting
                    // any value the callback left there.
                    TaskDeleteCallback(shareScheduledTaskId as TaskViewModel, currentUserUid as Context, task, signOut as MutableState<Boolean?>, 2)(true)
                    (signOut as MutableState<Boolean>).value = true
                }
                (onSchedulingDismiss as MutableState<Boolean>).value = false
                // Reset after the move so a later invoke finds no pending task.
                state.value = null
                return Unit
            }

            3 -> {
                // When the flag is true the trash list is deleted; when false the pending action
                // runs if one is set. The action is not cleared afterwards, so a second invoke
                // runs it again.
                if ((shareTaskReminder as MutableState<Boolean>).value) {
                    val tasksInTrash = (signOut as State<List<TaskModel>>).value
                    val model = shareScheduledTaskId as TaskViewModel
                    val context = currentUserUid as Context
                    // The list is read now, so tasks that reach the trash after this call are not
                    // part of this deletion. The work runs on the IO dispatcher in viewModelScope
                    // and is cancelled when the view model is cleared.
                    model.viewModelScope.launch(Dispatchers.IO, block = TrashTasksDeletion(tasksInTrash, model, context))
                } else {
                    (onSchedulingDismiss as MutableState<(() -> Unit)?>).value?.invoke()
                }
                return Unit
            }

            else -> return CalendarState(
                shareScheduledTaskId as YearMonth,
                currentUserUid as YearMonth,
                signOut as DayOfWeek,
                onSchedulingDismiss as YearMonth,
                shareTaskReminder as OutDateStyle,
                null
            )
        }
    }
}
