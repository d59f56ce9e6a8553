/*
 * Builds the home screen's top bar by passing CustomTopAppBar the view model and the current
 * search-bar state. It also passes the edit and completion flags with their remembered setters,
 * the selection click handler and action lambda, and the nav controller. TaskDetailTopBar wraps
 * its arguments in a new TaskDetailContent with mayor 0 and invokes it immediately. A fresh
 * instance is therefore made on every recomposition, while remember keeps the setter and
 * click-handler objects stable across them.
 */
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
import androidx.navigation.NavHostController as K_2

/**
 * Holds the top bar's inputs; the composable invoke reads them whenever it composes.
 */
class TaskDetailContent(

    val viewModel: TaskViewModel,
    val isEditing: MutableState<Boolean>,
    val settingViewModel: SettingViewModel,
    val onBack: () -> Unit,
    val snackbarHostState: SnackbarHostState,
    val tagList: SnapshotStateList<TaskModel>,
    val isCompleted: MutableState<Boolean>,
    val selectionState: State<List<TaskModel>>,
    val navController: K_2,
    val mayor: Int,
    val searchAppBarState: MutableState<SearchAppBarState>,
    val onDisMiss: () -> Unit
) {
    @Composable
    operator fun invoke() {
        // Reading the value during composition makes the bar recompose when the search-bar state
        // changes; this local shadows the property of the same name.
        val searchAppBarState = searchAppBarState.value
        CustomTopAppBar(
            viewModel,
            searchAppBarState,
            isEditing.value,
            remember(isEditing) {
                // remember keyed on the state object reuses one setter across recompositions, so
                // CustomTopAppBar gets the same callback instance until isEditing itself is
                // replaced.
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
                // Rebuilt only when the tagList or selectionState object changes, not when their
                // contents change.
                ClickActionHandler(14, tagList, selectionState)
            },
            ActionLambda(tagList, onDisMiss, viewModel, 14),
            navController
        )
    }
}

/**
 * The home screen's top bar (TaskDetailScreen's topBar slot): the main app bar over the screen's
 * list/grid flag (startReorder), selection-mode flag (isTasksDeleted), selection and task list.
 */
@Composable
fun TaskDetailTopBar(
    taskViewModel: TaskViewModel,
    startReorder: MutableState<Boolean>,
    settingViewModel: SettingViewModel,
    onOpenDrawer: () -> Any?,
    snackbarHostState: SnackbarHostState,
    selectedTaskIds: SnapshotStateList<TaskModel>,
    isTasksDeleted: MutableState<Boolean>,
    priorityList: State<List<TaskModel>>,
    navController: K_2,
    topBarState: MutableState<SearchAppBarState>,
    onDeselectAllClicked: () -> Unit
) {
    // The onOpenDrawer wrapper discards its Any? result to fit the () -> Unit onBack slot.
    // startReorder fills isEditing, isTasksDeleted fills isCompleted, and priorityList fills
    // selectionState.
    TaskDetailContent(
        taskViewModel, startReorder, settingViewModel, { onOpenDrawer() }, snackbarHostState, selectedTaskIds,
        isTasksDeleted, priorityList, navController, 0, topBarState, onDeselectAllClicked
    )()
}
