/*
 * Runs one of two actions chosen by kind and casts target and callback to the types that action
 * needs. For the toggle, target is a no-argument function and callback takes the new dark flag.
 * Otherwise target is a View whose context is an Activity, and callback is a ColorScheme for the
 * system bars.
 */
@file:Suppress("UNCHECKED_CAST", "DEPRECATION")

package app.ui.screens

import android.app.Activity
import android.view.View
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.ViewCompat
import app.theme.ColorPalette

class ThemeToggleAction(
    private val kind: Int,
    private val target: Any,
    private val darkMode: Boolean,
    private val callback: Any
) : Function0<Unit> {
    // kind 0 toggles the theme; any other value applies the system bar colours
    override fun invoke() {
        when (kind) {
            0 -> {
                val setTheme = callback as (Boolean) -> Unit
                val toggle = target as () -> Unit

                toggle()
                // toggle runs first, then setTheme gets the inverse of the darkMode captured at
                // construction: built with true, it passes false.
                setTheme(!darkMode)
            }
            else -> {
                val view = target as View
                val colorScheme = callback as ColorScheme

                (view.context as Activity).window.statusBarColor =
                    ColorPalette.statusBarColor.toArgb()

                (view.context as Activity).window.navigationBarColor =
                    colorScheme.primaryContainer.toArgb()

                // With darkMode=true the status bar is marked light (dark icons) and the
                // navigation bar dark (light icons), and the reverse for false.
                ViewCompat.getWindowInsetsController(view)?.isAppearanceLightStatusBars = darkMode
                ViewCompat.getWindowInsetsController(view)?.isAppearanceLightNavigationBars = !darkMode
            }
        }
    }
}
