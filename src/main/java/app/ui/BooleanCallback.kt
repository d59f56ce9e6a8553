/*
 * Turns a Boolean callback into a no-argument action: modes 1 and 2 pass false, and every other
 * mode passes true.
 */
package app.ui

class BooleanCallback(
    private val callback: (Boolean) -> Unit,
    private val mode: Int
): () -> Unit {
    override fun invoke() {
        return when (mode) {
            0 -> callback(true)
            1 -> callback(false)
            2 -> callback(false)
            else -> callback(true)
        }
    }
}
