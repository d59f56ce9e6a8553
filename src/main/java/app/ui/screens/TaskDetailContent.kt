package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.ui.ActionLambda
import app.ui.ClickActionHandler
import app.ui.CustomTopAppBar
import app.ui.StateSetterLambda
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.SearchAppBarState
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import p0.K_2

class TaskDetailContent(

    val viewModel: TaskViewModel,
    val isEditing: MutableState<Boolean>,
    val settingViewModel: SettingViewModel,
    val onBack: () -> Unit,
    val snackbarHostState: SnackbarHostState,
    val tagList: SnapshotStateList<String>,
    val isCompleted: MutableState<Boolean>,
    val selectionState: State<TaskModel?>,
    val padding: K_2,
    val mayor: Int,
    val searchAppBarState: MutableState<SearchAppBarState>,
    val onDisMiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Reading the value here makes a change to it recompose the top bar.
        val searchAppBarState = searchAppBarState.value
        // ActionLambda is built anew on every recomposition, unlike the remembered handlers.
        CustomTopAppBar(
            viewModel,
            searchAppBarState,
            isEditing.value,
            remember(isEditing) {
                // Keyed on the state object, so the same setter survives recompositions until
                // another state is passed.
                StateSetterLambda(isEditing, 21)
            },
            settingViewModel,
            onBack,
            snackbarHostState,
            tagList,
            isCompleted.value,
            remember(isCompleted) {
                StateSetterLambda(isCompleted, 22)
            },
            remember(tagList, selectionState) {
                // Rebuilt only when a different tagList or selectionState instance is passed.
                ClickActionHandler(14, tagList, selectionState)
            },
            ActionLambda(tagList, onDisMiss, viewModel, 14),
            padding
        )
    }
}
