package app.ui.screens

import androidx.compose.runtime.Composable

/**
 * Keeps the arguments so one controlWrapper call can be passed around as an object; every value is
 * forwarded unchanged.
 */
class CardWrapperLambda(
    private val enabled: Boolean,
    private val background: Long,
    private val contentColor: Long,
    private val onChange: (Boolean) -> Unit,
    private val onDismiss: () -> Unit,
    private val content: @Composable () -> Unit
) {
    @Composable
    fun Content() {
        controlWrapper(
            enabled = enabled,
            background = background,
            contentColor = contentColor,
            onChange = onChange,
            onDismiss = onDismiss,
            content = content
        )
    }
}
