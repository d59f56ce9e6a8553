/*
 * Maps a numeric type to a navigation step. Types 0 and 2 go up one screen, type 1 opens the
 * "add_task" route, and each of these returns Unit.
 */
package app.ui.screens

import androidx.navigation.NavController
import androidx.navigation.NavDestination

class NavigationActionHandler(
    private val navigator: NavController,
    private val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        return when (this.type) {
            0 -> {
                navigator.navigateUp()
                Unit
            }
            1 -> {
                navigator.navigate("add_task")
                Unit
            }
            2 -> {
                navigator.navigateUp()
                Unit
            }
            else -> NavDestination("")
        }
    }
}
