/*
 * Holds two calendar composables: a header listing the weekdays in the order of the month's first
 * week, and a two-digit time label.
 */
package app.ui.screens

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.ui.DaysOfWeekTitle
import com.kizitonwose.calendar.core.CalendarMonth
import java.util.Locale

object CalendarComposables {

    @Composable
    fun ColumnScope.HorizontalCalendarDayHeader(month: CalendarMonth) {
        // Each date of the first week is mapped to its day of week, so the header keeps that
        // week's order.
        DaysOfWeekTitle(
            daysOfWeek = month.weekDays.first().mapTo(ArrayList()) { it.date.dayOfWeek }
        )
    }

    /* ---------------- TIME LABEL ---------------- */
    @Composable
    fun AnimatedContentScope.TimeLabel(time: Int) {
        // %02d pads to two digits: 5 shows as 05, while 12 stays 12.
        Text(
            text = String.format(Locale.getDefault(), "%02d", time),
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 36.sp,
            fontFamily = AppTypography.fontFamily2
        )
    }
}
