package app.todo.reminder

import alert.DialogParams
import android.content.Context
import android.view.View
import app.ui.CallbackLambda2
import com.google.android.material.timepicker.MaterialTimePicker
import dialog.DialogBuilder
import java.text.DateFormat
import java.util.Calendar
import kotlin.jvm.internal.Ref

/**
 * Copies the picked time into calendar, then either reports it at once or first asks how the
 * reminder repeats.
 */
class ReminderTimeClickListener(
    private val doWork: ReminderScheduleLambda,
    private val context: Context,
    private val materialTimePicker: MaterialTimePicker,
    private val calendar: Calendar,
    private val skipRepeat: Boolean
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Picked hour and minute of the time picker's model
        val hour = materialTimePicker.R0.q % 24
        val minute = materialTimePicker.R0.r
        calendar[Calendar.HOUR_OF_DAY] = hour
        calendar[Calendar.MINUTE] = minute
        // Only seconds are zeroed, so milliseconds keep whatever calendar already held.
        calendar[Calendar.SECOND] = 0
        // With skipRepeat the reminder goes straight on with an empty repeat text and false.
        if (skipRepeat) {
            val dateTime = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
            val formattedDate = dateTime.format(calendar.time)
            doWork(calendar, formattedDate, "", false)
        } else {
            val onRepeatSelected = CallbackLambda2(6, calendar, doWork)
            val repeatOptions = arrayOf("Never", "Daily", "Weekly", "Monthly", "Custom")
            // Shared by both dialog listeners so OK reads the last tapped row; it starts at 0, so
            // "Never" is preselected.
            val selectedIndex = Ref.IntRef()
            val builder = DialogBuilder(context)
            val params = builder.params as DialogParams
            params.title = context.getString(R.string.repeats)
            params.items = repeatOptions
            params.onClickListener = RepeatSelectListener(selectedIndex, repeatOptions, context, onRepeatSelected)
            params.checkedItem = selectedIndex.element
            params.isSingleChoice = true
            params.positiveButtonText = context.getString(R.string.ok)
            params.positiveButtonListener = RepeatConfirmListener(repeatOptions, selectedIndex, onRepeatSelected)
            params.negativeButtonText = context.getString(R.string.dismiss)
            params.negativeButtonListener = NegativeButtonListener(0)
            builder.create().show()
        }
    }
}
