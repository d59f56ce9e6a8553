package app.ui.screens

import app.flows.ShowSnackBarEvent
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The editor's snackbar messages (TaskViewModel._checkList, what SaveTaskJob emits) as the events SnackbarEffectLambda collects. */
val TaskViewModel.checkListState: Flow<ShowSnackBarEvent>
    get() = _uiState.map { ShowSnackBarEvent(it) }
