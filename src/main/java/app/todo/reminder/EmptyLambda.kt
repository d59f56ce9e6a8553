/*
 * A shared callback object whose invoke does nothing at all.
 */
package app.todo.reminder

object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
