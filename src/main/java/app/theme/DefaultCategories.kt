package app.theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the built-in categories (stored colours override them), and the editor's default
 * background gradient.
 */
object DefaultCategories {
    val colors: Map<String, Color> = mapOf(
        "All" to Color(0xFF1E88E5),
        "Default" to Color(0xFF9E9E9E),
    )

    fun first(): List<Color> = listOf(Color(0xFFFFFFFF), Color(0xFFE0E0E0))

    /** The editor's gradient choices (only the default gradient is known). */
    val colorOptions: List<List<Color>> = listOf(first())
}
