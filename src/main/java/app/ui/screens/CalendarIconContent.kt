/*
 * Gathers the calendar's composable slot lambdas in one object, so every caller shares the same
 * instances.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.kizitonwose.calendar.core.CalendarMonth
import com.talravel.todomaster.R

/** Slots of the calendar: previous and next buttons, the calendar icon and the month header. */
object CalendarIconContent {
    /**
     * These reuse the lambda objects from ButtonContentLambdas, so both places draw the same
     * previous and next icons.
     */
    val previous: @Composable () -> Unit = ButtonContentLambdas.firstContent
    val next: @Composable () -> Unit = ButtonContentLambdas.secondContent
    /**
     * Draws the calendar icon tinted white, with no content description.
     */
    val instance: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_calender), null, tint = Color.White) }
    /**
     * Receives the month being shown and passes it to CalendarComposables'
     * HorizontalCalendarDayHeader.
     */
    val headerContent: @Composable ColumnScope.(CalendarMonth) -> Unit = { with(CalendarComposables) { HorizontalCalendarDayHeader(it) } }
}
