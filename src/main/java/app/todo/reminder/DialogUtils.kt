package app.todo.reminder

import android.app.DatePickerDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.provider.OpenableColumns
import android.widget.Toast
import androidx.compose.material3.SnackbarHostState
import androidx.core.net.toUri
import com.google.android.material.timepicker.MaterialTimePicker
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object DialogUtils {

    // This function is used to get the file name from the URI
    fun queryDisplayName(context: Context, uri: Uri): String? {
        // Only DISPLAY_NAME is requested. A null cursor or an empty result returns null.
        val projection = arrayOf(OpenableColumns.DISPLAY_NAME)
        var cursor: Cursor? = null
        try {
            cursor = context.contentResolver.query(uri, projection, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                // This throws IllegalArgumentException if the provider omits the column. The
                // finally block still closes the cursor.
                val nameIndex = cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)
                return cursor.getString(nameIndex)
            }
        } finally {
            // This runs after the return in the try block as well, so the cursor is closed on
            // every path.
            cursor?.close()
        }
        return null
    }

    // This function is used to show the date and time picker dialog
    fun showDateTimePicker(
        context: Context,
        onDateTimeSelected: Boolean,
        isFromDueDate: Boolean,
        reminder: TaskModel?,
        reminderCreationTime: Long,
        taskViewModel: TaskViewModel,
        snackBarHostState: SnackbarHostState,
        coroutineScope: CoroutineScope,
        workerTag:String
    ) {
        // Lambda for scheduling reminder
        val scheduleReminder = ReminderScheduleLambda(
            enabled = isFromDueDate,
            viewModel = taskViewModel,
            context = context,
            tag = workerTag,
            scope = coroutineScope,
            task = reminder,
            snoozeDuration = reminderCreationTime,
            snackbarHostState = snackBarHostState
        )

        // Get the current date and time
        val calendar = Calendar.getInstance()

        // Extract hour, minute, and AM/PM from the current time string
        val timeFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
        // The "hh:mm a" format has fixed offsets: hour at 0..2, minute at 3..5, marker from 6. For
        // example, "09:05 PM" gives 9, 5 and "pm".
        val currentTimeStr = timeFormat.format(calendar.time)
        // The modulo turns 12 into 0 before the PM offset is added. "12:30 AM" becomes 0, "12:30
        // PM" becomes 12 and "09:05 PM" becomes 21.
        var selectedHour = currentTimeStr.substring(0, 2).trim().toInt() % 12
        val selectedMinute = currentTimeStr.substring(3, 5).trim().toInt()
        val selectedAM_PM = currentTimeStr.substring(6).trim().lowercase(Locale.ROOT)
        // The marker is lowercased with Locale.ROOT and then compared against the R.string.pm
        // resource.
        if (selectedAM_PM == context.getString(R.string.pm)) { selectedHour += 12 }

        // Create MaterialTimePicker
        // This is the time picker dialog that will be shown to the user
        val timePicker = MaterialTimePicker.Builder()
            .setHour(selectedHour)
            .setMinute(selectedMinute % 60)
            .setTitleText(context.getString(R.string.select_time))
            .build()

        // Create DatePickerDialog
        // This is the date picker dialog that will be shown to the user
        val datePickerDialog = DatePickerDialog(
            context,
            DueDateSetListener(scheduleReminder, context, timePicker, calendar, isFromDueDate),
            calendar.get(Calendar.YEAR),
            calendar.get(Calendar.MONTH),
            calendar.get(Calendar.DAY_OF_MONTH)
        )

        // Rounded background drawable for the dialog window
        val buttonDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // GradientDrawable takes its corner radius in pixels, not dp, so the visible rounding
            // varies with screen density.
            cornerRadius = 16f
            // Retrieve color from context resources
            setColor(context.getColor(android.R.color.white)) // White color resource
        }

        // Add CLEAR button if applicable
        // Shown only when requested and the task already has the date being edited
        reminder?.takeIf {
            // The CLEAR button appears only when requested and when the field being edited
            // (dueDate or reminder) is already set.
            onDateTimeSelected && when (isFromDueDate) {
                true -> it.dueDate != null
                else -> it.reminder != null
            }
        }?.apply {
            datePickerDialog.setButton(
                DatePickerDialog.BUTTON_NEUTRAL,
                context.getString(R.string.clear),
                ClearDateClickListener(
                    isDueDate = isFromDueDate,
                    task = this,
                    calendar = calendar,
                    doWork = scheduleReminder
                )
            )
        }

        // Get the Window of the dialog and set the background drawable
        // This is the window that will be used to show the dialog
        val window = datePickerDialog.window
        // The window can be null, in which case the dialog keeps its default background.
        window?.setBackgroundDrawable(buttonDrawable)

        // Show the dialog
        datePickerDialog.show()
    }

    // This function is used to open the app store or web browser to show the app
    fun openAppStore(context: Context) {
        // Only ActivityNotFoundException falls back to the web URL. Any other failure of the first
        // launch goes straight to the toast.
        try {
            // Try to open Google Play Store
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    context.getString(R.string.url_google_play_store).toUri()
                )
            )
        } catch (exception: ActivityNotFoundException) {
            // If Play Store isn't available, open a web browser
            try {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        context.getString(R.string.url_google_play_web).toUri()
                    )
                )
            } catch (_: Throwable) {
                // Handle other exceptions if necessary
                Toast.makeText(context, "something went wrong!", Toast.LENGTH_SHORT).show()
            }
        } catch (_: Throwable) {
            // Handle other exceptions if necessary
            Toast.makeText(context, "something went wrong!", Toast.LENGTH_SHORT).show()
        }
    }
}
