package app.ui

import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.kizitonwose.calendar.core.WeekDay

/**
 * The task card's composables (TaskItem.kt) under the file-class name their compiled wrappers (ComposableWrapper,
 * ContentWrapper) call them by; a colour comes packed in a Long.
 */
object TaskItemComponents {
    @Composable
    fun ToggleControl(checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier, enabled: Boolean, color: Long) =
        CircleCheckbox(checked, onCheckedChange, modifier, enabled, Color(color.toULong()))

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun DismissBackground(dismissState: DismissState, isDragging: Boolean) = app.ui.DismissBackground(dismissState, isDragging)
}

/** The week calendar's day cell (WeekDayView) under the name ComposableWrapper calls it by; the month colour comes packed in a Long. */
object CalendarDayComponents {
    @Composable
    fun DayCell(day: WeekDay, selected: Boolean, inMonth: Boolean, monthColor: Long, onClick: (WeekDay) -> Unit) =
        WeekDayView(day, selected, inMonth, Color(monthColor.toULong()), onClick)
}
