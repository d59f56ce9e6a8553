package app.navigation

import p0.C_2
import p0.W_2
import p0.i_2

/**
 * Each instance applies one fixed setup picked by kind. Kind 0 returns null; every other kind
 * mutates target and returns Unit.
 */
internal class NavConfigurator<T>(
    private val kind: Int
) : (T) -> Any? {

    override fun invoke(target: T): Any? {
        when (kind) {
            0 -> return null
            // For this kind, target must be a C_2, or the cast throws ClassCastException.
            DEEP_LINK_POMODORO -> (target as C_2).apply {
                b = "todomaster://todomaster.example/pomodoro"
            }
            ARG_INT -> (target as i_2).apply {
                a(W_2.a)
                // default value, flagged as present
                a.b = -1
                a.a = true
            }
            ARG_STRING -> (target as i_2).apply {
                a(W_2.i)
                // default value, flagged as present
                a.b = ""
                a.a = true
            }
            ARG_BOOL -> (target as i_2).apply {
                // default value, flagged as present
                a.b = false
                a.a = true
                a(W_2.g)
            }
            else -> (target as C_2).apply {
                // Reached by DEEP_LINK_ADD_TASK (5) and by any kind outside 0 to 4.
                b = "todomaster://todomaster.example/add_task"
            }
        }
        return Unit
    }

    companion object {
        private const val DEEP_LINK_POMODORO = 1
        private const val DEEP_LINK_ADD_TASK = 5
        private const val ARG_INT = 2
        private const val ARG_STRING = 3
        private const val ARG_BOOL = 4

        /**
         * Always yields null, so as a lazy-list contentType it gives every item the same type.
         */
        val noOp: NavConfigurator<Any?> = NavConfigurator(0)

        val pomodoroLink: NavConfigurator<C_2> =
            NavConfigurator(DEEP_LINK_POMODORO)

        val addTaskLink: NavConfigurator<C_2> =
            NavConfigurator(DEEP_LINK_ADD_TASK)

        val intArgument: NavConfigurator<i_2> =
            NavConfigurator(ARG_INT)

        val stringArgument: NavConfigurator<i_2> =
            NavConfigurator(ARG_STRING)

        val booleanArgument: NavConfigurator<i_2> =
            NavConfigurator(ARG_BOOL)
    }
}
