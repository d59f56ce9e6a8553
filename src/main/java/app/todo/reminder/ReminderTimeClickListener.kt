/*
 * Handles the confirm click of a time picker by copying the picked hour and minute into the shared
 * calendar and zeroing its seconds. It then either passes the result straight to doWork or first
 * asks how the reminder should repeat. doWork gets the calendar, a medium-date short-time label,
 * the repeat text and whether a repeat was asked for.
 */
package app.todo.reminder

import android.app.AlertDialog
import android.content.Context
import android.view.View
import com.talravel.todomaster.R
import com.google.android.material.timepicker.MaterialTimePicker
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

class ReminderTimeClickListener(
    private val doWork: ReminderScheduleLambda,
    private val context: Context,
    private val materialTimePicker: MaterialTimePicker,
    private val calendar: Calendar,
    private val skipRepeat: Boolean
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Picked hour and minute of the time picker's model
        val hour = materialTimePicker.hour % 24
        val minute = materialTimePicker.minute
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        // Seconds are cleared so the reminder falls on the start of the chosen minute.
        calendar[Calendar.SECOND] = 0
        // Without the repeat step the repeat text is empty and the flag is false.
        if (skipRepeat) {
            val dateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            val formattedDate = dateTime.format(calendar.time)
            doWork(calendar, formattedDate, "", false)
        } else {
            // CallbackLambda2 kind 6's job (that merged class cannot compile yet): the picked time
            // and the chosen repeat go to doWork.
            val onRepeatSelected: (Any?) -> Any = { repeat ->
                doWork(calendar, DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(calendar.time), repeat as String, true)
            }
            val repeatOptions = arrayOf("Never", "Daily", "Weekly", "Monthly", "Custom")
            // IntRef starts at 0, so "Never" is preselected and is what OK sends if no other item
            // is tapped.
            val selectedIndex = Ref.IntRef()
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.getString(R.string.repeats))
            builder.setSingleChoiceItems(repeatOptions, selectedIndex.element,
                RepeatSelectListener(selectedIndex, repeatOptions, context, onRepeatSelected))
            builder.setPositiveButton(context.getString(R.string.ok), RepeatConfirmListener(repeatOptions, selectedIndex, onRepeatSelected))
            builder.setNegativeButton(context.getString(R.string.dismiss), NegativeButtonListener(0))
            builder.create().show()
        }
    }
}
