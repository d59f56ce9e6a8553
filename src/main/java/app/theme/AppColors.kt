/*
 * Keeps the light palette as vals of one Kotlin object: each Color is created once, on first
 * access, and a changed value reaches every reader.
 */
package app.theme

import androidx.compose.ui.graphics.Color

/** Light theme colours (AppTheme.lightColorScheme) and fixed content colours. */
object AppColors {
    val primary = Color(0xFF3D5AFE)
    val onPrimary = Color.White
    val primaryContainer = Color(0xFFDDE1FF)
    val secondary = Color(0xFF5B5D72)
    val secondaryContainer = Color(0xFFDFE0F9)
    val tertiary = Color(0xFF77536D)
    val surfaceBright = Color(0xFFFBF8FF)
    val surfaceDim = Color(0xFFDBD9E0)
    val contentColor = Color(0xFF1B1B21)
    val fabContentColor = Color.White
}
