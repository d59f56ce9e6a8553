/*
 * Dialog button handler that clears either the task's due date or its reminder, then zeroes the
 * calendar's hour, minute and second and passes the calendar to the schedule callback with
 * "reset_time".
 */
package app.todo.reminder

import android.content.DialogInterface
import com.talravel.todomaster.data.model.TaskModel
import java.util.Calendar

class ClearDateClickListener(
    private val isDueDate: Boolean,
    private val task: TaskModel,
    private val calendar: Calendar,
    private val doWork: ReminderScheduleLambda
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        if (isDueDate) {
            task.dueDate = null
        } else {
            task.reminder = null
        }
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        doWork(calendar, "reset_time", "", false)
    }
}
