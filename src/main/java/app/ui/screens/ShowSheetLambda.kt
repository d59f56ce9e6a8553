/*
 * Suspends until the sheet finishes showing; the opt-in allows the experimental SheetState API.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import androidx.compose.material3.SheetState

suspend fun ShowSheetLambda(sheetState: SheetState) {
    sheetState.show()
}
