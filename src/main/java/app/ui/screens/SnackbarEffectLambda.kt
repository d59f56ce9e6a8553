/*
 * Shows each checklist event as a snackbar; collectLatest cancels a still-showing snackbar when a
 * newer event arrives.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun SnackbarEffectLambda(
    viewModel: TaskViewModel,
    snackbarHostState: SnackbarHostState
) = viewModel.checkListState.collectLatest {
    SnackbarMessageLambda(message = it, snackbarHostState)
}
