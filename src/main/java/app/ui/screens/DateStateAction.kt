/*
 * Applies one fixed update to a pair of Compose states, chosen by mode. Most modes write constant
 * values. Modes 5 and 6 move a Calendar week range one week back or forward, storing the week's
 * start in the primary state and its end in the secondary. Modes 0, 1 and 4 act alike, and any
 * mode outside 0 to 7 sets both states to false.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import java.util.Calendar

internal class DateStateAction(
    private val primaryState: MutableState<Any?>,
    private val secondaryState: MutableState<Any?>,
    private val mode: Int,
) : () -> Unit {

    /** TaskListItemContent2's form (the confirmation's cancel): the last branch, both values false. */
    @Suppress("UNCHECKED_CAST")
    constructor(primaryState: MutableState<*>, secondaryState: MutableState<*>) :
        this(primaryState as MutableState<Any?>, secondaryState as MutableState<Any?>, 8)

    override fun invoke() {
        when (mode) {
            0 -> {
                primaryState.value = null
                secondaryState.value = true as Any?
            }

            1 -> {
                primaryState.value = null
                secondaryState.value = true as Any?
            }

            2 -> {
                primaryState.value = false
                secondaryState.value = null
            }

            3 -> {
                primaryState.value = false
                secondaryState.value = true as Any?
            }

            4 -> {
                primaryState.value = null
                secondaryState.value = true as Any?
            }

            5 -> {
                // Previous week
                val currentWeekStart = (primaryState.value as Calendar)
                    .clone() as Calendar
                // The stored Calendar is cloned first, so the old value is not changed in place
                // and the state receives a new instance. The primary state must hold a Calendar
                // here, or the cast throws.
                currentWeekStart.add(Calendar.WEEK_OF_YEAR, -1)
                val prevWeekStart = currentWeekStart.clone() as Calendar
                // Snapping to firstDayOfWeek makes the range begin on the locale's week start. For
                // example, with Monday-first weeks and the primary at Monday the 15th, mode 5
                // stores Monday the 8th and, below, Sunday the 14th.
                prevWeekStart.set(Calendar.DAY_OF_WEEK, prevWeekStart.firstDayOfWeek)
                primaryState.value = prevWeekStart
                val prevWeekEnd = (primaryState.value as Calendar)
                    .clone() as Calendar
                prevWeekEnd.add(Calendar.DAY_OF_WEEK, 6)
                secondaryState.value = prevWeekEnd as Any?
            }

            6 -> {
                // Next week
                val currentWeekStart = (primaryState.value as Calendar)
                    .clone() as Calendar
                currentWeekStart.add(Calendar.WEEK_OF_YEAR, 1)
                val nextWeekStart = currentWeekStart.clone() as Calendar
                // This is mode 5 in the other direction: Monday the 15th becomes Monday the 22nd
                // through Sunday the 28th.
                nextWeekStart.set(Calendar.DAY_OF_WEEK, nextWeekStart.firstDayOfWeek)
                primaryState.value = nextWeekStart
                val nextWeekEnd = (primaryState.value as Calendar)
                    .clone() as Calendar
                nextWeekEnd.add(Calendar.DAY_OF_WEEK, 6)
                secondaryState.value = nextWeekEnd as Any?
            }

            7 -> {
                primaryState.value = true
                secondaryState.value = true as Any?
            }

            else -> {
                primaryState.value = false
                secondaryState.value = false as Any?
            }
        }
    }
}
