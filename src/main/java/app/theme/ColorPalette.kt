package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /** Theme colour used until the user picks one on the theme screen. */
    val defaultThemeColor = Color(0xFF1E88E5)

    /** The status bar behind the edge-to-edge content when the system bars are set from the theme. */
    val statusBarColor = Color.Transparent

    /** The done count in the overview's progress text. */
    val spanColor = Color(0xFF43A047)

    /** Day numbers on the calendar's selected day (filled with the theme colour). */
    val selectedText = Color.White
    val selectedDayText = Color.White

    /** The progress ring's gradient and its "Done" label. */
    val progressGradientStart = Color(0xFF43A047)
    val progressGradientEnd = Color(0xFF1E88E5)
    val onSurfaceVariant = Color(0xFF757575)

    /** Tints of the placeholder images. */
    val primary = Color(0xFF1E88E5)
    val secondary = Color(0xFF757575)

    /** A task card's background when no colour was picked (TaskModel.taskColors' first). */
    val defaultColor = theme.DefaultTaskColor

    /** Tint of a checked round checkbox on a task card. */
    val checkedColor = Color(0xFF43A047)
}

/** Text on white buttons: black at 87% (0xDE) alpha. */
val Black_de = Color(0xDE000000)
val White = Color.White

/** The default (white) task colour: such cards get an outline in the calendar. */
val LightTaskColor = Color.White
