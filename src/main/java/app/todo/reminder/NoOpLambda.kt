/*
 * A singleton callback with an empty invoke, usable wherever a () -> Unit is expected.
 */
package app.todo.reminder

object NoOpLambda : () -> Unit {
    override fun invoke() {}
}
