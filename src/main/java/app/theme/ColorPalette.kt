package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /** Theme colour used until the user picks one on the theme screen. */
    val defaultThemeColor = Color(0xFF1E88E5)

    /** A task card's background when no colour was picked (TaskModel.taskColors' first). */
    val defaultColor = theme.DefaultTaskColor

    /** Tint of a checked round checkbox on a task card. */
    val checkedColor = Color(0xFF43A047)
}
