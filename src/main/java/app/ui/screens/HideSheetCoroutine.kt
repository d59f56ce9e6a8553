/*
 * Suspending callback that hides the held sheet state and ignores its scope; it returns once
 * hide() completes its animation.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/* Hides the given bottom sheet. */
class HideSheetCoroutine(val sheetState: SheetState) : suspend (CoroutineScope) -> Unit {
	override suspend fun invoke(scope: CoroutineScope) {
		sheetState.hide()
	}
}
