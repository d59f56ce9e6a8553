/*
 * Counts completed tasks created within startDate..endDate, judged in the system time zone. It
 * groups them by abbreviated weekday name in the default locale. It then publishes one count for
 * each entry of weekdays into countsState.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talravel.todomaster.data.model.TaskModel
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Locale

class CompletedByWeekdayLoader(
    private val tasksState: State<List<TaskModel>>,
    private val weekdays: List<String>,
    private val startDate: LocalDate,
    private val endDate: LocalDate,
    private val countsState: MutableState<Map<String, Int>>
) {

    suspend fun load() {
        val filtered = tasksState.value.filter { task ->
            val date = Instant.ofEpochMilli(task.creationDate ?: 0)
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
            // The range includes both ends. If startDate is after endDate, the range is empty and
            // no task passes.
            date in startDate..endDate && task.isCompleted
        }

        // Tasks without a creation date are counted under an empty key
        val tempCounts = filtered.groupingBy {
            it.creationDate?.let { date ->
                val calendar = Calendar.getInstance().apply { timeInMillis = date }
                SimpleDateFormat("EEE", Locale.getDefault()).format(calendar.time)
            } ?: ""
        }.eachCount()

        // Example: tempCounts {"Mon"=2, ""=1} with weekdays [Mon, Tue] gives {Mon=2, Tue=0}. Names
        // not listed in weekdays are dropped, so entries must match the "EEE" output exactly.
        countsState.value = weekdays.associateWith { tempCounts[it] ?: 0 }
    }
}
