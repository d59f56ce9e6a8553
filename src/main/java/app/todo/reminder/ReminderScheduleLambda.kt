/*
 * Turns one date or time pick into WorkManager changes and a snackbar. When enabled is true, the
 * pick is stored as the view model's reminder time and a one-time OverdueWorker request is queued;
 * otherwise it is stored as the date and a ReminderWorker request, periodic or one-time by the
 * repeat text, is queued. Work for the earlier value is cancelled through this.tag plus that
 * value, so that value has to be read before the view model is changed. Each path ends by
 * launching its snackbar on scope, so invoke returns without waiting for it.
 */
package app.todo.reminder

import android.content.Context
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.OverdueWorker
import com.talravel.todomaster.presentation.ReminderWorker
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Schedules reminders and due date alarms based on user settings.
 */
class ReminderScheduleLambda(
    private val enabled: Boolean,
    private val viewModel: TaskViewModel,
    private val context: Context,
    private val tag: String,
    private val scope: CoroutineScope,
    private val task: TaskModel?,
    private val snoozeDuration: Long,
    private val snackbarHostState: SnackbarHostState
) : Function4<Calendar, String, String, Boolean, Unit> {
    override fun invoke(
        calendar: Calendar,
        time: String,
        repeatInterval: String,
        isDueDateSet: Boolean
    ) {
        // The form's time before this pick. Each request also carries its time in a second tag, so
        // a new pick or a clear cancels only the work queued for that time, not the other tasks'
        // work under this.tag.
        val previousTime = if (this.enabled) this.viewModel.reminderTime else this.viewModel.dateState.value
        // previousTime is already captured, so the setters below can overwrite the view model
        // without losing the tag of the old work.
        if (this.enabled) {
            if (time == "reset_time") {
                this.viewModel.setReminderTime(null)
                WorkManager.getInstance(this.context).cancelAllWorkByTag(this.tag + previousTime)
                this.scope.launch {
                    ResetDueDateSnackbar(snackbarHostState)
                }
            } else {
                // These are the same milliseconds that go into the second tag below, so the next
                // call's previousTime rebuilds that tag exactly.
                this.viewModel.setReminderTime(calendar.getTimeInMillis())
                val title = this.viewModel.getTitle()
                // A completed task only gets its old work cancelled. A null task gets neither a
                // cancel nor new work, and both cases still reach the snackbar.
                if (this.task != null && this.task.isCompleted) {
                    WorkManager.getInstance(this.context).cancelAllWorkByTag(this.tag + previousTime)
                } else if (this.task != null) {
                    // The overdue work of the previous time makes way for the new one.
                    WorkManager.getInstance(this.context).cancelAllWorkByTag(this.tag + previousTime)
                    // This is the number of whole seconds until the pick, never below zero. For
                    // example, a pick 90 s ahead gives 90, and a pick in the past gives 0.
                    val initialDelay = maxOf(calendar.getTimeInMillis() / 1000 - Calendar.getInstance().getTimeInMillis() / 1000, 0L)
                    val overdueWorkRequestBuilder = OneTimeWorkRequest.Builder(OverdueWorker::class.java)
                        .setInitialDelay(initialDelay, TimeUnit.SECONDS)
                    overdueWorkRequestBuilder.addTag(this.tag)
                    overdueWorkRequestBuilder.addTag(this.tag + calendar.getTimeInMillis())
                    val overdueMessage = Pair("title_key", "Your task '$title' is overdue. Please complete it.")
                    val dataBuilder = Data.Builder()
                    val first = overdueMessage.first as String
                    val second = overdueMessage.second
                    dataBuilder.put(first, second)
                    val overdueData: Data = dataBuilder.build()
                    overdueWorkRequestBuilder.setInputData(overdueData)
                    val overdueWorkRequest: OneTimeWorkRequest = overdueWorkRequestBuilder.build()
                    WorkManager.getInstance(this.context).enqueue(overdueWorkRequest)
                }
                this.scope.launch {
                    DueDateSetSnackbar(snackbarHostState, time)
                }
            }
        } else {
            val timeInMillis = calendar.getTimeInMillis()
            val selectedDateTime = Pair(timeInMillis, Pair(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)))
            // false means the date was cleared; true means calendar holds the new date.
            if (isDueDateSet) {
                // The reminder work of the previous time makes way for the new one.
                WorkManager.getInstance(this.context).cancelAllWorkByTag(this.tag + previousTime)
                this.viewModel.updateDate(selectedDateTime.first)
                val title = this.viewModel.getTitle()
                val currentDelay = (calendar.getTimeInMillis() / 1000) - (Calendar.getInstance().getTimeInMillis() / 1000)
                // Text such as "Every 2 Weeks" is split on spaces into 2 and "Weeks", giving 2 ×
                // 604800 = 1209600 seconds. Fewer than three words, or a second word that is not
                // an integer, throws.
                val workRequestBuilder = if (repeatInterval.startsWith("Every")) {
                    val args = repeatInterval.split(" ")
                    val repeatValue = args[1].toInt()
                    val repeatUnit = args[2]
                    var intervalSeconds: Long = 0
                    // Each case also compares the string itself, so only "Months", "Days" or
                    // "Weeks" sets intervalSeconds, and any other unit leaves it at 0. A month
                    // counts as 30 days here and for "Monthly".
                    when (repeatUnit.hashCode()) {
                        -1984620013 -> if (repeatUnit == "Months") intervalSeconds = repeatValue.toLong() * 30 * 24 * 60 * 60
                        2122871 -> if (repeatUnit == "Days") intervalSeconds = repeatValue.toLong() * 24 * 60 * 60
                        83455711 -> if (repeatUnit == "Weeks") intervalSeconds = repeatValue.toLong() * 7 * 24 * 60 * 60
                    }
                    PeriodicWorkRequest.Builder(ReminderWorker::class.java, intervalSeconds, TimeUnit.SECONDS)
                } else if (repeatInterval == "Daily") {
                    PeriodicWorkRequest.Builder(ReminderWorker::class.java, 1, TimeUnit.DAYS)
                } else if (repeatInterval == "Weekly") {
                    PeriodicWorkRequest.Builder(ReminderWorker::class.java, 7, TimeUnit.DAYS)
                } else if (repeatInterval == "Monthly") {
                    PeriodicWorkRequest.Builder(ReminderWorker::class.java, 30, TimeUnit.DAYS)
                } else {
                    OneTimeWorkRequest.Builder(ReminderWorker::class.java)
                }
                // setInitialDelay returns the builder itself, so the tags and input data below
                // apply to whichever builder was chosen.
                val delayedWorkRequest = workRequestBuilder.setInitialDelay(currentDelay, TimeUnit.SECONDS)
                delayedWorkRequest.addTag(this.tag)
                delayedWorkRequest.addTag(this.tag + calendar.getTimeInMillis())
                // The title goes under the same key that the overdue path uses for its message,
                // and the snooze duration goes in as a Long.
                val reminderPairs = arrayOf(Pair("title_key", title), Pair("snooze_duration_key", this.snoozeDuration))
                val dataBuilder = Data.Builder()
                // The bound of 2 matches the two pairs above, and put stores each value by its
                // runtime type.
                for (i in 0 until 2) {
                    val pair = reminderPairs[i]
                    val first = pair.first as String
                    val second = pair.second
                    dataBuilder.put(first, second)
                }
                val reminderData = dataBuilder.build()
                delayedWorkRequest.setInputData(reminderData)
                val reminderRequest = delayedWorkRequest.build()
                WorkManager.getInstance(this.context).enqueue(reminderRequest)
                this.scope.launch {
                    ReminderSetSnackbar(snackbarHostState)
                }
            } else {
                // Clearing the date also removes the work queued for it.
                this.viewModel.updateDate(null)
                // previousTime was read before updateDate(null), so this tag still names the
                // cleared value.
                WorkManager.getInstance(this.context).cancelAllWorkByTag(this.tag + previousTime)
                this.scope.launch {
                    ReminderRemovedSnackbar(snackbarHostState)
                }
            }
        }
    }
}
