/*
 * Captures start, end and duration values and forwards them to CustomTabIndicator each time it is
 * composed.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable

class FloatLongContentLambda(
    val startValue: Float,
    val endValue: Float,
    val durationMillis: Long
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomTabIndicator(startValue, endValue, durationMillis)
    }
}
