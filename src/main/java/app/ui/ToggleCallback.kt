/*
 * Turns a Boolean callback into a no-argument action that always passes the negation of the stored
 * value.
 */
package app.ui

class ToggleCallback(
    private val mode: Int,
    private val value: Boolean,
    private val callback: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        return when (mode) {
            0 -> callback(!value)
            else -> callback(!value)
        }
    }
}
