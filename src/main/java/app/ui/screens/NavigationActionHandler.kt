package app.ui.screens

import navigation.NavigationDestination
import navigation.NavigationHelper

/**
 * Types 0 and 2 both go back, and 1 opens the "add_task" route. Any other type navigates nowhere
 * and returns a new NavigationDestination.
 */
class NavigationActionHandler(
    private val navigator: NavigationHelper,
    private val type: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // The result is Any because only the fallback yields a value. The navigation branches
        // return Unit.
        return when (this.type) {
            0 -> {
                navigator.navigateBack()
                Unit
            }
            1 -> {
                navigator.navigate("add_task")
                Unit
            }
            2 -> {
                navigator.navigateBack()
                Unit
            }
            else -> NavigationDestination()
        }
    }
}
