/*
 * Suspends until the given modal bottom sheet has finished hiding.
 */
package app.ui.screens

import androidx.compose.material.ModalBottomSheetState

suspend fun HideSheetSuspend(sheetState: ModalBottomSheetState) { sheetState.hide() }
