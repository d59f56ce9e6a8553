/*
 * A shared click handler that does nothing when invoked.
 */
package app.ui

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
