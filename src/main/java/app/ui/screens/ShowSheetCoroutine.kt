/*
 * Suspends while the sheet state is shown, so it must run inside a coroutine.
 */
package app.ui.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState

@OptIn(ExperimentalMaterial3Api::class)
suspend fun ShowSheetCoroutine(
    sheetState: SheetState
) {
    sheetState.show()
}
