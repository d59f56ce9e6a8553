/*
 * Draws the calendar's weekday header row and a single day cell for the kizitonwose calendar
 * library. MonthDayView styles a CalendarDay from the caller's selection and dot flags, and
 * reports taps through onClickDay. Neither composable keeps state; selection lives with the
 * caller.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColorsAlt
import app.theme.AppTypography
import app.theme.ColorPalette
import com.kizitonwose.calendar.core.CalendarDay
import com.kizitonwose.calendar.core.DayPosition
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle as DayTextStyle
import java.util.Locale

/**
 * Shows one centered short weekday name per entry, in list order, using the device's default
 * locale.
 */
@Composable
fun DaysOfWeekTitle(daysOfWeek: ArrayList<DayOfWeek>) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start
    ) {
        // Weight 1f on every label splits the row evenly, so seven entries get a seventh each.
        for (dayOfWeek in daysOfWeek) {
            Text(
                modifier = Modifier.weight(1f),
                text = dayOfWeek.getDisplayName(
                    DayTextStyle.SHORT,
                    Locale.getDefault()
                ),
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontFamily = AppTypography.fontFamily2,
                textAlign = TextAlign.Center
            )
        }
    }
}


/**
 * Draws one square cell with the day number over a 4dp dot, a dotColor fill when selected, and a
 * dotColor outline on today.
 */
@Composable
fun MonthDayView(
    day: CalendarDay,
    isSelectedDay: Boolean,
    showDot: Boolean,
    dotSelected: Boolean,
    dotColor: Color,
    onClickDay: (CalendarDay) -> Unit
) {
    // Selection wins over position: a selected day uses the selected text color even outside the
    // month.
    val textColor = if (isSelectedDay) ColorPalette.selectedDayText else {
        when (day.position) {
            DayPosition.MonthDate -> MaterialTheme.colorScheme.onSurface
            else -> AppColorsAlt.outOfMonthDayText
        }
    }
    val dayTextStyle = TextStyle(
        fontSize = 16.sp,
        fontFamily = AppTypography.fontFamily2
    )
    // Only the date equal to LocalDate.now() gets the 2dp outline.
    val borderSize = if (day.date == LocalDate.now()) 2.dp else (-1).dp
    // Days from adjacent months get a transparent dot even when showDot is true.
    val showDotValue = if (showDot && day.position == DayPosition.MonthDate) dotColor else Color.Transparent
    // Clip comes before background so the selected fill is rounded, and the click area excludes
    // the 6dp padding.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .padding(6.dp)
            .clip(shape = RoundedCornerShape(8.dp))
            .background(
                color = if (isSelectedDay) dotColor else Color.Transparent
            )
            .border(
                borderSize,
                color = dotColor,
                shape = RoundedCornerShape(8.dp)
            )
            .clickable { onClickDay(day) },
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                modifier = Modifier,
                text = day.date.dayOfMonth.toString(),
                color = textColor,
                style = dayTextStyle
            )

            // The dot box is always laid out, so the number stays put whether the dot is visible
            // or not.
            Box(
                modifier = Modifier
                    .size(4.dp)
                    .clip(shape = CircleShape)
                    .background(color = showDotValue),
            )
        }
    }
}
