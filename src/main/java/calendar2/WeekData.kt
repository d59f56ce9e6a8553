/*
 * Builds a seven-day week starting at firstDayInWeek and tags each day as before, inside or after
 * the desired date range.
 */
package calendar2

import java.time.LocalDate
import com.kizitonwose.calendar.core.Week
import com.kizitonwose.calendar.core.WeekDay
import com.kizitonwose.calendar.core.WeekDayPosition

data class WeekData(
  val firstDayInWeek: LocalDate,
  val desiredStartDate: LocalDate,
  val desiredEndDate: LocalDate,
) {
  val days: Week = Week((0..6).map {
    val dayDate = firstDayInWeek.plusDays(it.toLong())
    // Both bounds are inclusive. For example, if desiredStartDate is day 2 of the week, then days
    // 0 and 1 become InDate and day 2 becomes RangeDate.
    val type = when {
      dayDate < desiredStartDate -> WeekDayPosition.InDate
      dayDate > desiredEndDate -> WeekDayPosition.OutDate
      else -> WeekDayPosition.RangeDate
    }
    WeekDay(dayDate, type)
  })
}
