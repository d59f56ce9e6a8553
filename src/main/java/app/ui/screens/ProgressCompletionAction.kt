/*
 * Calls onComplete only once progress is 1f or more. Below that nothing happens, and both kind
 * branches act alike.
 */
package app.ui.screens

class ProgressCompletionAction(
    val kind: Int,
    val progress: Float,
    val onComplete: kotlin.jvm.functions.Function0<Unit>) :
    () -> Unit
{
    override
    operator
    fun invoke() {
        when (kind) {
            0 -> {
                if (progress >= 1f) onComplete()
            }
            else -> {
                if (progress >= 1f) onComplete()
            }
        }
        return
    }
}
