/*
 * Chooses one of two fixed Material 3 colour schemes from the darkTheme flag, tints the hosting
 * Activity's status bar to match, and wraps content in MaterialTheme with the app's typography.
 * Both schemes are built once, when the object initializes, and are reused on every composition.
 */
package app.theme

import android.app.Activity

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat

object AppTheme {
    val darkColorScheme: ColorScheme = darkColorScheme(
        primary          = AppColorsAlt.primary,
        onPrimary        = AppColorsAlt.onPrimary,
        primaryContainer = AppColorsAlt.primaryContainer,
        secondary        = AppColorsAlt.secondary,
        tertiary         = AppColorsAlt.tertiary,
        surfaceBright    = AppColorsAlt.surfaceBright,
        surfaceDim       = AppColorsAlt.surfaceDim
    )
    /**
     * Colour roles passed neither here nor in the dark scheme keep Material's defaults. Only the
     * light scheme sets secondaryContainer.
     */
    val lightColorScheme: ColorScheme = lightColorScheme(
        primary            = AppColors.primary,
        onPrimary          = AppColors.onPrimary,
        primaryContainer   = AppColors.primaryContainer,
        secondary          = AppColors.secondary,
        secondaryContainer = AppColors.secondaryContainer,
        tertiary           = AppColors.tertiary,
        surfaceBright      = AppColors.surfaceBright,
        surfaceDim         = AppColors.surfaceDim
    )
    @Composable
    fun TodoMasterTheme(
        darkTheme: Boolean,
        dynamicColor: Boolean = true,
        content: @Composable () -> Unit
    ) {
        val colorScheme = if (darkTheme) {
            darkColorScheme
        } else {
            lightColorScheme
        }

        val view = LocalView.current
        // Skipped in edit mode, such as layout previews. SideEffect reapplies the bar colour and
        // icon appearance after every successful composition. Both casts throw if the view's
        // context is not itself an Activity, for example a wrapped context.
        if (!view.isInEditMode) {
            SideEffect {
                (view.context as Activity).window.statusBarColor = colorScheme.primary.toArgb()
                WindowCompat.getInsetsController((view.context as Activity).window, view).isAppearanceLightStatusBars = darkTheme
            }
        }

        MaterialTheme(
            colorScheme = colorScheme,
            typography  = AppTypography.Typography,
            content     = content
        )
    }
}
