/*
 * Suspending callback that hides the bound bottom sheet, returning only after SheetState.hide
 * completes.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

class HideSheetAction(private val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        sheetState.hide()
    }
}
