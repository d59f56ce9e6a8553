/*
 * Renders one day cell of a week calendar strip: a rounded box one seventh of the screen wide,
 * showing the two-digit day of the month above the short localized weekday name. Text and
 * background colors come from selection and month membership. Today's date gets a 2dp ring in the
 * month color, and tapping the cell hands its WeekDay to onClick.
 */
package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import app.theme.ColorPalette
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import com.kizitonwose.calendar.core.WeekDay

@Composable
fun WeekDayView(
    day: WeekDay,
    selected: Boolean,
    inMonth: Boolean,
    monthColor: Color,
    onClick: (WeekDay) -> Unit,
) {
    val date = day.date
    // The "dd" pattern zero-pads, so the 5th of the month shows as 05.
    val formatter = DateTimeFormatter.ofPattern("dd")

    // Selection wins over month membership: a selected in-month day still uses selectedText, and
    // days that are neither fall back to onPrimary.
    val textColor = when {
        selected -> ColorPalette.selectedText
        inMonth -> monthColor
        else -> MaterialTheme.colorScheme.onPrimary
    }

    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Seven cells span the screen; on a 392dp-wide screen each is 56dp before the 4dp padding on
    // every side.
    val itemWidth = screenWidth / 7

    // Padding comes before clip, background and border, leaving a gap between neighbouring cells;
    // clipping first keeps background, border and click ripple inside the 12dp corners.
    Box(
        modifier = Modifier
            .width(itemWidth)
            .padding(4.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (selected) monthColor else MaterialTheme
                    .colorScheme.secondary
            )
            .border(
                border = BorderStroke(
                    width = if (date == LocalDate.now()) 2.dp else (-1).dp,
                    color = monthColor,
                ),
                shape = RoundedCornerShape(12.dp)
            )
            .clickable { onClick(day) },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.padding(top = 6.dp, bottom = 10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
            ) {
            Text(
                text = formatter.format(date),
                color = textColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppTypography.fontFamily2
            )
            Spacer(Modifier.height(4.dp))

            Text(
                text = date.dayOfWeek.getDisplayName(
                    TextStyle.SHORT,
                    Locale.getDefault()
                ),
                color = textColor,
                fontSize = 12.sp,
                fontFamily = AppTypography.fontFamily2
            )
        }
    }
}
