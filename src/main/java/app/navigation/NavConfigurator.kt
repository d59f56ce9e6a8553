/*
 * Gives shared setup lambdas for navigation deep-link and argument builders. One class covers
 * every setup: the integer kind passed at construction selects which branch of invoke runs. The
 * companion holds one instance per kind, so callers use those instances instead of building their
 * own.
 */
package app.navigation

import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavType

internal class NavConfigurator<T>(
    private val kind: Int
) : (T) -> Any? {

    /**
     * Returns null for kind 0 and Unit for every other kind once the cast and setup are done. So
     * noOp(x) yields null for any x, and NavDrawerLazyContent relies on this for its content type.
     */
    override fun invoke(target: T): Any? {
        when (kind) {
            0 -> return null
            // For this kind, target must be a NavDeepLinkDslBuilder, or the cast throws ClassCastException.
            DEEP_LINK_POMODORO -> (target as NavDeepLinkDslBuilder).apply {
                uriPattern = "todomaster://todomaster.example/pomodoro"
            }
            // The three argument branches need a NavArgumentBuilder; passing a deep-link builder
            // to them throws ClassCastException.
            ARG_INT -> (target as NavArgumentBuilder).apply {
                type = NavType.IntType
                // default value, flagged as present
                defaultValue = -1
            }
            ARG_STRING -> (target as NavArgumentBuilder).apply {
                type = NavType.StringType
                // default value, flagged as present
                defaultValue = ""
            }
            ARG_BOOL -> (target as NavArgumentBuilder).apply {
                // default value, flagged as present
                defaultValue = false
                type = NavType.BoolType
            }
            else -> (target as NavDeepLinkDslBuilder).apply {
                uriPattern = "todomaster://todomaster.example/add_task"
            }
        }
        return Unit
    }

    companion object {
        private const val DEEP_LINK_POMODORO = 1
        /**
         * invoke has no branch named for this constant. Kind 5 falls to the else branch and gets
         * the add-task pattern, as does any unlisted kind other than 0.
         */
        private const val DEEP_LINK_ADD_TASK = 5
        private const val ARG_INT = 2
        private const val ARG_STRING = 3
        private const val ARG_BOOL = 4

        /**
         * It is typed Any? so it accepts any value; invoking it touches nothing and returns null.
         */
        val noOp: NavConfigurator<Any?> = NavConfigurator(0)

        val pomodoroLink: NavConfigurator<NavDeepLinkDslBuilder> =
            NavConfigurator(DEEP_LINK_POMODORO)

        val addTaskLink: NavConfigurator<NavDeepLinkDslBuilder> =
            NavConfigurator(DEEP_LINK_ADD_TASK)

        val intArgument: NavConfigurator<NavArgumentBuilder> =
            NavConfigurator(ARG_INT)

        val stringArgument: NavConfigurator<NavArgumentBuilder> =
            NavConfigurator(ARG_STRING)

        val booleanArgument: NavConfigurator<NavArgumentBuilder> =
            NavConfigurator(ARG_BOOL)
    }
}
