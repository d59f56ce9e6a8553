package app.theme

import androidx.compose.ui.graphics.Color

object ColorPalette {
    /** Theme colour used until the user picks one on the theme screen. */
    val defaultThemeColor = Color(0xFF1E88E5)
}
