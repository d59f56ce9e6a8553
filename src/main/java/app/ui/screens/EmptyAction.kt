/*
 * A no-argument callback that does nothing, shared through one instance.
 */
package app.ui.screens

class EmptyAction : Function0<Unit> {
    override fun invoke() {
    }

    companion object {
        val instance: EmptyAction = EmptyAction()
    }
}
