package app.ui.screens

import p0.K_2
import p0.t

internal class NavigateAction(
    private val navigator: K_2,
    private val mode: Int,
) : () -> Unit {
    /**
     * Modes 2 and 3 call o. Modes 6 and 7 pass a route name to t.n with trailing 6. Every other
     * mode, including unknown ones, calls p.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                navigator.p()
            }

            1 -> {
                navigator.p()
            }

            2 -> {
                navigator.o()
            }

            3 -> {
                navigator.o()
            }

            4 -> {
                navigator.p()
            }

            5 -> {
                navigator.p()
            }

            6 -> {
                t.n(navigator, "privacy_policy", null, 6)
            }

            7 -> {
                t.n(navigator, "add_task", null, 6)
            }

            8 -> {
                navigator.p()
            }

            9 -> {
                navigator.p()
            }

            else -> {
                navigator.p()
            }
        }
    }
}
