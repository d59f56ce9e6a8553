package app.ui

import androidx.compose.runtime.MutableState
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.WeekDay
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date

/**
 * Callback that writes what it is given into state. Selectors 17 (a week day) and 18 (a month day)
 * store the day's start as a Date; any other selector stores the value itself.
 */
class StateSetterLambda(private val state: MutableState<*>, private val selector: Int) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        val date: LocalDate? = when (selector) {
            17 -> (value as WeekDay).date
            18 -> (value as CalendarDay).date
            else -> null
        }
        (state as MutableState<Any?>).value =
            date?.let { Date.from(it.atStartOfDay(ZoneId.systemDefault()).toInstant()) } ?: value
    }
}
