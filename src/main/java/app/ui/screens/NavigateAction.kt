/*
 * Performs one fixed navigation step on a NavHostController, chosen by an integer mode, as a
 * no-argument callback.
 */
package app.ui.screens

import androidx.navigation.NavHostController as K_2

internal class NavigateAction(
    private val navigator: K_2,
    private val mode: Int,
) : () -> Unit {
    /**
     * Modes 2 and 3 pop the back stack. Modes 6 and 7 navigate to a route. Every other mode,
     * including unknown ones, navigates up.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                // The Boolean results of navigateUp and popBackStack are discarded in every
                // branch.
                navigator.navigateUp()
            }

            1 -> {
                navigator.navigateUp()
            }

            2 -> {
                navigator.popBackStack()
            }

            3 -> {
                navigator.popBackStack()
            }

            4 -> {
                navigator.navigateUp()
            }

            5 -> {
                navigator.navigateUp()
            }

            6 -> {
                // navigate(route) needs this route string to be registered in the navigation
                // graph, or it throws IllegalArgumentException.
                navigator.navigate("privacy_policy")
            }

            7 -> {
                navigator.navigate("add_task")
            }

            8 -> {
                navigator.navigateUp()
            }

            9 -> {
                navigator.navigateUp()
            }

            else -> {
                navigator.navigateUp()
            }
        }
    }
}
