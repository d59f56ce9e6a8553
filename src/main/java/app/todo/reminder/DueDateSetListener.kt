/*
 * Date picker callback that writes the chosen year, month and day into the shared calendar. It
 * then opens the time picker and attaches a ReminderTimeClickListener holding the same calendar,
 * so the time step builds on the date chosen here.
 */
package app.todo.reminder

import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import androidx.fragment.app.FragmentActivity
import com.google.android.material.timepicker.MaterialTimePicker
import com.talravel.todomaster.R
import java.util.Calendar

class DueDateSetListener(
    private val doWork: ReminderScheduleLambda,
    private val context: Context,
    private val timePicker: MaterialTimePicker,
    private val calendar: Calendar,
    private val reminder: Boolean
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        calendar[Calendar.YEAR] = year
        calendar[Calendar.MONTH] = month
        calendar[Calendar.DAY_OF_MONTH] = dayOfMonth
        // The cast needs context to be a FragmentActivity; any other Context throws
        // ClassCastException.
        val fragmentManager = (context as FragmentActivity).supportFragmentManager

        val resolvedAttr = context.getString(R.string.mtrl_picker_invalid_range)
        timePicker.show(fragmentManager, resolvedAttr)

        val fragment = ReminderTimeClickListener(doWork, context, timePicker, calendar, reminder)
        timePicker.addOnPositiveButtonClickListener(fragment)
    }
}
