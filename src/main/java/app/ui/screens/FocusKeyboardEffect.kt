/*
 * Coroutine effect that moves focus to the requester's target and then shows the soft keyboard,
 * skipping the keyboard step when no controller exists.
 */
package app.ui.screens

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

class FocusKeyboardEffect(
    private val focusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        focusRequester.requestFocus()
        keyboardController?.show()
    }
}
