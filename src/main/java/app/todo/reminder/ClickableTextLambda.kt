/*
 * Holds the four arguments of a CustomTabItem call and passes them on unchanged every time it is
 * composed.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable

class ClickableTextLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val elevation: Float,
    val label: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomTabItem(enabled, onClick, elevation, label)
    }
}
