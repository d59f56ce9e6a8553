/*
 * Hides the soft keyboard only while the modal bottom sheet is visible; if the controller is null
 * or the sheet is hidden, the call does nothing.
 */
package app.ui.screens

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalMaterialApi::class)
suspend fun SheetKeyboardHider(sheetState: ModalBottomSheetState, keyboardController: SoftwareKeyboardController?) {
    if (sheetState.isVisible) {
        keyboardController?.hide()
    }
}
