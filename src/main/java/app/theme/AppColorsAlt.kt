/*
 * Holds the dark palette in one Kotlin object whose members reuse AppColors' names, though not all
 * of them; outOfMonthDayText exists only here.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Dark theme colours (AppTheme.darkColorScheme). */
object AppColorsAlt {
    val primary = Color(0xFFBAC3FF)
    val onPrimary = Color(0xFF1B2678)
    val primaryContainer = Color(0xFF32408F)
    val secondary = Color(0xFFC3C5DD)
    val tertiary = Color(0xFFE6BAD7)
    val surfaceBright = Color(0xFF39393F)
    val surfaceDim = Color(0xFF131318)
    val outOfMonthDayText = Color(0xFF8F909A)
}
