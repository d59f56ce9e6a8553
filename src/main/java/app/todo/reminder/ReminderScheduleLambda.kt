package app.todo.reminder

import J0.D_2
import J0.h_2
import J0.w_2
import J0.x_2
import S0.p_2
import android.content.Context
import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.OverdueWorker
import com.talravel.todomaster.presentation.ReminderWorker
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import o3.c_2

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
    /**
     * The enabled flag picks the reminder-time branch; otherwise calendar sets or clears the due
     * date.
     */
    override fun invoke(
        calendar: Calendar,
        time: String,
        repeatInterval: String,
        isDueDateSet: Boolean
    ) {
        if (this.enabled) {
            // "reset_time" is a sentinel meaning clear the reminder rather than a real time.
            if (time == "reset_time") {
                this.viewModel.setReminderTime(null)
                K0.t.G(this.context).F(this.tag)
                this.scope.launch {
                    ResetDueDateSnackbar(snackbarHostState)
                }
            } else {
                this.viewModel.setReminderTime(calendar.getTimeInMillis())
                val title = this.viewModel.title
                // A completed task gets no overdue request, only the call keyed by tag.
                if (this.task != null && this.task.isCompleted) {
                    K0.t.G(this.context).F(this.tag)
                } else if (this.task != null) {
                    // Whole seconds, never negative. Example: target 10:00:30 with now 10:00:00
                    // gives 30.
                    val initialDelay = maxOf(calendar.getTimeInMillis() / 1000 - Calendar.getInstance().getTimeInMillis() / 1000, 0L)
                    val overdueWorkRequestBuilder = w_2(OverdueWorker::class.java)
                        .h(initialDelay, TimeUnit.SECONDS) as w_2
                    (overdueWorkRequestBuilder.c as MutableSet<String>).add(this.tag)
                    val overdueMessage = Pair("title_key", "Your task '$title' is overdue. Please complete it.")
                    val dataBuilder = c_2(9)
                    val first = overdueMessage.first as String
                    val second = overdueMessage.second
                    dataBuilder.l(second, first)
                    val overdueData: h_2 = dataBuilder.g()
                    (overdueWorkRequestBuilder.b as p_2).e = overdueData
                    val overdueWorkRequest: x_2 = overdueWorkRequestBuilder.b() as x_2
                    K0.t.G(this.context).l(overdueWorkRequest)
                }
                // Runs for every non-reset time, including when task is null.
                this.scope.launch {
                    DueDateSetSnackbar(snackbarHostState, time)
                }
            }
        } else {
            val timeInMillis = calendar.getTimeInMillis()
            val selectedDateTime = Pair(timeInMillis, Pair(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)))
            if (isDueDateSet) {
                this.viewModel.selectedDate.value = selectedDateTime.first
                val title = this.viewModel.title
                // Unlike the overdue delay, this one is not clamped at zero.
                val currentDelay = (calendar.getTimeInMillis() / 1000) - (Calendar.getInstance().getTimeInMillis() / 1000)
                val workRequestBuilder = if (repeatInterval.startsWith("Every")) {
                    // Expects "Every N Unit". Fewer than three tokens throws
                    // IndexOutOfBoundsException, and a non-numeric N throws NumberFormatException.
                    val args = repeatInterval.split(" ")
                    val repeatValue = args[1].toInt()
                    val repeatUnit = args[2]
                    var intervalSeconds: Long = 0
                    // The hash only picks a candidate; the equality check confirms it. An unknown
                    // unit leaves intervalSeconds at 0. Example: "Every 2 Weeks" gives
                    // 2*7*24*60*60 = 1,209,600.
                    when (repeatUnit.hashCode()) {
                        -1984620013 -> if (repeatUnit == "Months") intervalSeconds = repeatValue.toLong() * 30 * 24 * 60 * 60
                        2122871 -> if (repeatUnit == "Days") intervalSeconds = repeatValue.toLong() * 24 * 60 * 60
                        83455711 -> if (repeatUnit == "Weeks") intervalSeconds = repeatValue.toLong() * 7 * 24 * 60 * 60
                    }
                    D_2(intervalSeconds, TimeUnit.SECONDS)
                } else if (repeatInterval == "Daily") {
                    D_2(1, TimeUnit.DAYS)
                } else if (repeatInterval == "Weekly") {
                    D_2(7, TimeUnit.DAYS)
                } else if (repeatInterval == "Monthly") {
                    D_2(30, TimeUnit.DAYS)
                } else {
                    w_2(ReminderWorker::class.java)
                }
                val delayedWorkRequest = workRequestBuilder.h(currentDelay, TimeUnit.SECONDS)
                (delayedWorkRequest.c as MutableSet<String>).add(this.tag)
                val reminderWorkRequest = delayedWorkRequest.f()
                val reminderPairs = arrayOf(Pair("title_key", title), Pair("snooze_duration_key", this.snoozeDuration))
                val dataBuilder = c_2(9)
                // The bound 2 must match the size of reminderPairs.
                for (i in 0 until 2) {
                    val pair = reminderPairs[i]
                    val first = pair.first as String
                    val second = pair.second
                    dataBuilder.l(second, first)
                }
                val reminderData = dataBuilder.g()
                (reminderWorkRequest.b as p_2).e = reminderData
                val reminderRequest = reminderWorkRequest.f().b()
                K0.t.G(this.context).l(reminderRequest)
                this.scope.launch {
                    ReminderSetSnackbar(snackbarHostState)
                }
            } else {
                // Clearing the date also removes anything keyed by this.tag.
                this.viewModel.selectedDate.value = null
                K0.t.G(this.context).F(this.tag)
                this.scope.launch {
                    ReminderRemovedSnackbar(snackbarHostState)
                }
            }
        }
    }
}
