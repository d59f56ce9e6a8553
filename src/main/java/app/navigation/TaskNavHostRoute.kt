/*
 * Maps an integer index to one of three screens and shows that screen when invoked, passing every
 * screen the shared NavHostController.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.ui.screens.CalendarScreen
import app.ui.screens.overviewScreen
import app.ui.screens.settingScreen

// Content of one NavHost destination, chosen by i
class TaskNavHostRoute(
    val i: Int,
    val holder: NavHostController
) {
    /**
     * The scope and entry arguments are accepted but not read.
     */
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // 0 shows the calendar and 1 shows the settings; any other value, negatives included,
        // shows the overview. Every screen gets null padding.
        return when(i) {
            0 -> CalendarScreen(holder, null)
            1 -> settingScreen(
                    innerPadding = null,
                    horizontalPadding = null,
                    holder = holder
                )
            else -> overviewScreen(holder, null)
        }
    }
}
