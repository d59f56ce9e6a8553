package app.ui

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.ui.EmptyCheckedChange as BooleanSink
import app.ui.EmptyCheckedChangeCopy as BooleanSinkCopy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import app.todo.reminder.ShowConfirmationDialog as showConfirmationDialog
import app.todo.reminder.SelectionDialog as showSortDialog
import com.talravel.todomaster.R
import com.talravel.todomaster.domain.model.SearchAppBarState
import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Chooses the bar from searchAppBarState. Any state other than CLOSED or OPENED draws no app bar
 * at all.
 */
@Composable
fun CustomTopAppBar(
    taskViewModel: TaskViewModel,
    searchAppBarState: SearchAppBarState,
    isListView: Boolean,
    onListViewToggle: (Boolean) -> Unit,
    settingViewModel: SettingViewModel,
    onOpenDrawer: () -> Unit,
    snackBarHostState: SnackbarHostState,
    selectedItems: SnapshotStateList<TaskModel>,
    isActionMode: Boolean,
    onActionModeActiveChange: (Boolean) -> Unit,
    onSelectAllToggle: () -> Unit,
    onDeleteSelectedItem: ActionLambda,
    navController: NavHostController
) {
    when (searchAppBarState) {
        SearchAppBarState.CLOSED -> {
            DefaultTopAppBar(
                onSearchClicked = TaskViewModelAction(taskViewModel, 0),
                isListView = isListView,
                onListViewToggle = onListViewToggle,
                taskViewModel = taskViewModel,
                settingViewModel = settingViewModel,
                onOpenDrawer = onOpenDrawer,
                snackBarHostState = snackBarHostState,
                selectedItems = selectedItems,
                isActionMode = isActionMode,
                onActionModeActiveChange = onActionModeActiveChange,
                onSelectAllToggle = onSelectAllToggle,
                onDeleteSelectedItem = onDeleteSelectedItem,
                navController = navController
            )
        }

        SearchAppBarState.OPENED -> {
            SearchTopAppBar(
                onCloseClicked = TaskViewModelAction(taskViewModel, 1),
                taskViewModel = taskViewModel,
                isListView = isListView,
                onListViewToggle = onListViewToggle,
                settingViewModel = settingViewModel,
                navController = navController
            )
        }

        else -> {
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DefaultTopAppBar(
    onSearchClicked: TaskViewModelAction,
    isListView: Boolean,
    onListViewToggle: (Boolean) -> Unit,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    onOpenDrawer: () -> Unit,
    snackBarHostState: SnackbarHostState,
    selectedItems: SnapshotStateList<TaskModel>,
    isActionMode: Boolean,
    onActionModeActiveChange: (Boolean) -> Unit,
    onSelectAllToggle: () -> Unit,
    onDeleteSelectedItem: ActionLambda,
    navController: NavHostController
) {
    // These flags use remember, not rememberSaveable, so the sort dialog, menu and local action
    // mode all reset to closed after activity recreation.
    val showSortDialog = remember { mutableStateOf(false) }
    val showMenu = remember { mutableStateOf(false) }
    // Local to this bar and separate from the isActionMode parameter. It starts false each time
    // DefaultTopAppBar enters composition.
    val isActionModeActive = remember { mutableStateOf(false) }
    val context = LocalContext.current

    TopAppBar(
        title = { SelectionTitleLambda(selectedItems, context, isActionModeActive) },
        navigationIcon = {
            DefaultTopAppBarNavigationIcon(
                onActionModeActiveChange,
                isActionModeActive,
                selectedItems,
                onOpenDrawer
            )
        },
        actions = {
            TopAppBarContent(
                onSearchClicked,
                isListView,
                onListViewToggle,
                showSortDialog,
                showMenu,
                snackBarHostState,
                isActionModeActive,
                selectedItems,
                isActionMode,
                onActionModeActiveChange,
                onSelectAllToggle,
                onDeleteSelectedItem,
                taskViewModel,
                settingViewModel,
                context,
                navController
            )()
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = taskViewModel.colorState.value
        )
    )
}

/**
 * onCloseClicked is reached from two places: the navigation icon and the close callback passed
 * through clearSearchAction.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchTopAppBar(
    onCloseClicked: TaskViewModelAction,
    taskViewModel: TaskViewModel,
    isListView: Boolean,
    onListViewToggle: (Boolean) -> Unit,
    settingViewModel: SettingViewModel,
    navController: NavHostController
) {
    val isListModel = remember { mutableStateOf(false) }
    val previousText = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // rememberSaveable keeps the typed query across activity recreation. The plain remember flags
    // above it start over as false.
    val text = rememberSaveable { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current

    // Keyed on Unit, so the keyboard request runs once when the search bar enters composition. It
    // does not run again on recomposition.
    LaunchedEffect(Unit) {
        with(ShowKeyboardOnFocus(focusRequester, keyboardController)) { invoke() }
    }

    BackHandler(
        true,
        { ClearSearchAction({ onCloseClicked() }, taskViewModel, 0)() }
    )

    TopAppBar(
        title = {
            SearchTextFieldContent(
                focusRequester = focusRequester,
                queryState = text,
                taskViewModel = taskViewModel,
                context = context
            )
        },
        navigationIcon = {
            AppBarContent(1, onCloseClicked, taskViewModel)()
        },
        actions = {
            SearchTopAppBarActions(
                isSearchActive = isListView,
                onSearchChange = onListViewToggle,
                isSearchVisibleState = isListModel,
                showMenuState = previousText,
                taskViewModel = taskViewModel,
                settingViewModel = settingViewModel,
                context = context,
                navController = navController
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = taskViewModel.colorState.value
        )
    )
}

/**
 * Offers four fixed sort orders. The current choice is kept locally and handed to
 * TaskActionHandler together with both view models and onDismissRequest.
 */
@Composable
fun SortSelectionDialog(
    onDismissRequest: () -> Unit,
    context: Context,
    taskViewModel: TaskViewModel,
    selectedSortOption: String,
    settingViewModel: SettingViewModel
) {
    // The saved option is matched against these localized labels, not against SortOrder. Because
    // of that, list order matters: the first pair, newest first, is the fallback when no label
    // matches.
    val sortOptions = listOf(
        Pair(context.getString(R.string.string_newest_first), SortOrder.BY_DATE_DESC),
        Pair(context.getString(R.string.string_oldest_first), SortOrder.BY_DATE),
        Pair(context.getString(R.string.string_a_to_z), SortOrder.BY_NAME),
        Pair(context.getString(R.string.string_z_to_a), SortOrder.BY_NAME_DESC)
    )
    // An unknown saved option falls back to the first entry
    val selectedSortOrder = sortOptions.find { it.first == selectedSortOption } ?: sortOptions[0]
    // remember has no key, so the initial choice is read once. If selectedSortOption changes while
    // the dialog stays composed, the shown selection does not follow it until the dialog leaves
    // and re-enters composition.
    val selectedOption = remember { mutableStateOf(selectedSortOrder) }

    showSortDialog(
        context.getString(R.string.string_sort_by),
        sortOptions,
        selectedOption.value,
        StateSetterLambda(selectedOption, 5),
        onDismissRequest,
        { TaskActionHandler(0, taskViewModel, settingViewModel, onDismissRequest, selectedOption)() },
        context,
        taskViewModel
    )
}

/**
 * Every parameter tied to selection has a default, so callers without multi-select can pass only
 * the view and menu state. In that case isActionMode stays false and only the normal tools are
 * drawn.
 */
@Composable
fun TopBarActions(
    showNavigationIcon: Boolean = false,
    onNavigationClick: () -> Any? = NoOpAction,
    isListView: Boolean,
    onListViewToggle: (Boolean) -> Unit,
    showMenu: Boolean,
    onExpandedChange: (Boolean) -> Unit,
    showSortDialog: Boolean,
    onShowSortDialogChange: (Boolean) -> Unit,
    snackbarHostState: SnackbarHostState = SnackbarHostState(),
    isActionMode: Boolean = false,
    onSelectionChange: (Boolean) -> Unit = BooleanSink,
    selectedItems: SnapshotStateList<TaskModel> = mutableStateListOf(),
    isActionModeActive: Boolean = false,
    onActionModeActiveChange: (Boolean) -> Unit = BooleanSinkCopy,
    onSelectAllToggle: () -> Unit = EmptyAction,
    onDeleteSelectedItem: () -> Unit = EmptyActionCopy,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    context: Context,
    navController: NavHostController
) {
    val showDeleteDialog = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()

    BackHandler(
        isActionModeActive,
        ActionLambda(
            onActionModeActiveChange,
            onSelectionChange,
            selectedItems,
            2,
        )
    )

    // In action mode only delete and select-all are offered. The list toggle, overflow menu and
    // sort dialog are drawn only outside it.
    if (isActionMode) {
        IconButton(
            onClick = { TaskActionHandler(
                selectedItems,
                coroutineScope,
                showDeleteDialog,
                snackbarHostState
            )() }
        ) {
            AppBarIcons.deleteIcon()
        }
        IconButton(onClick = BackClickLambda(2, onSelectAllToggle)) {
            AppBarIcons.selectAllIcon()
        }
        // Rendered only while the flag is set. The delete button's handler receives
        // showDeleteDialog, and dismissing goes through StateResetHandler on the same state.
        if (showDeleteDialog.value) {
            showConfirmationDialog(
                title = context.getString(R.string.string_delete_tasks),
                colorValue = context.getString(R.string.string_confirm_delete_task),
                primaryActionText = context.getString(R.string.string_delete),
                secondaryActionText = context.getString(R.string.common_cancel),
                onConfirm = { ClickActionHandler(3, onDeleteSelectedItem, onSelectionChange)() },
                onDismissRequest = StateResetHandler(showDeleteDialog as MutableState<Any?>, 0),
                taskViewModel = taskViewModel,
            )
        }
    } else {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // showNavigationIcon defaults to false, so the back button appears only when a caller
            // asks for it.
            if (showNavigationIcon) {
                IconButton(
                    onClick = BackClickLambda(1, onNavigationClick)
                ) {
                    AppBarIcons.backIcon()
                }
            }

            IconButton(
                onClick = ToggleCallback(0, isListView, onListViewToggle)
            ) {
                TopBarIcon(isListView)()
            }

            IconButton(onClick = BooleanCallback(onExpandedChange, 0)) {
                AppBarIcons.moreIcon()
            }

            // Open or closed is decided by the caller through showMenu. Dismissing only reports
            // back via onExpandedChange, so the caller must update showMenu for the menu to close.
            DropdownMenu(
                expanded = showMenu,
                onDismissRequest = BooleanCallback(onExpandedChange, 1),
                modifier = Modifier.background(MaterialTheme.colorScheme.onPrimary)
            ) {
                ComposableContentLambda(
                    onExpandedChange,
                    onSelectionChange,
                    onActionModeActiveChange,
                    0, 0,
                    onShowSortDialogChange,
                    context,
                    navController
                )(this)
            }
        }

        // collectAsState runs only inside this branch, so sortOrder is collected only while the
        // dialog is on screen. It stops when showSortDialog turns false.
        if (showSortDialog) {
            SortSelectionDialog(
                BooleanCallback(onShowSortDialogChange, 2),
                context,
                taskViewModel,
                settingViewModel.sortOrder.collectAsState().value,
                settingViewModel
            )
        }
    }
}
