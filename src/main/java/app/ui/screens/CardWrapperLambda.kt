/*
 * Wraps a card-style control: the instance keeps its arguments and, each time Content composes,
 * hands them straight to ControlWrapper, with enabled as checked, onChange as the change handler
 * and onDismiss as the click handler.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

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
        // Both Longs are read as Compose's packed colour bits, not 32-bit ARGB, so a value taken
        // from Color.value comes back exactly, while 0xFFFF0000 would not give opaque red.
        controlWrapper(
            enabled = enabled,
            background = background,
            contentColor = contentColor,
            onChange = onChange,
            onDismiss = onDismiss,
            content = content
        )
    }

    /** The editor's ControlWrapper under the names this holder uses; the colours are packed values. */
    @Composable
    private fun controlWrapper(
        enabled: Boolean,
        background: Long,
        contentColor: Long,
        onChange: (Boolean) -> Unit,
        onDismiss: () -> Unit,
        content: @Composable () -> Unit
    ) = ControlWrapper(
        checked = enabled,
        selectedColor = Color(background.toULong()),
        unselectedColor = Color(contentColor.toULong()),
        onChangeClick = onChange,
        onClick = onDismiss,
        content = content
    )
}
