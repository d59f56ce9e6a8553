/*
 * Moves focus to the requester and then asks the keyboard controller to show the keyboard. With a
 * null controller, only the focus request happens.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope

class ShowKeyboardOnFocus(
    private val requester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) {
    suspend operator fun CoroutineScope.invoke() {
        requester.requestFocus()
        keyboardController?.show()
    }
}
