package calendar2

import java.time.LocalDate
import calendar.CalendarDay2
import calendar.DayType
import calendar.WeekState

data class WeekData(
  val firstDayInWeek: LocalDate,
  val desiredStartDate: LocalDate,
  val desiredEndDate: LocalDate,
) {
  /**
   * Seven days from firstDayInWeek; both desired bounds fall inside the range, so only days
   * strictly outside them become InDate or OutDate.
   */
  val days: WeekState = WeekState((0..6).map {
    val dayDate = firstDayInWeek.plusDays(it.toLong())
    val type = when {
      dayDate < desiredStartDate -> DayType.InDate
      dayDate > desiredEndDate -> DayType.OutDate
      else -> DayType.RangeDate
    }
    CalendarDay2(dayDate, type)
  })
}
