/*
 * Adapts search-bar state to TopBarActions by renaming parameters. isSearchActive and
 * onSearchChange go in as the list-view flag and its toggle, isSearchVisibleState drives showMenu,
 * and showMenuState drives showSortDialog.
 */
package app.ui

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import androidx.navigation.NavHostController

/**
 * Both MutableStates are read here and written only through the change lambdas, so changes that
 * TopBarActions reports land in the caller's states.
 */
@Composable
fun RowScope.SearchTopAppBarActions(
    isSearchActive: Boolean,
    onSearchChange: (Boolean) -> Unit,
    isSearchVisibleState: MutableState<Boolean>,
    showMenuState: MutableState<Boolean>,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    context: Context,
    navController: NavHostController
) { TopBarActions(
    isListView = isSearchActive,
    onListViewToggle = onSearchChange,
    showMenu = isSearchVisibleState.value,
    onExpandedChange = { isSearchVisibleState.value = it },
    showSortDialog = showMenuState.value,
    onShowSortDialogChange = { showMenuState.value = it },
    taskViewModel = taskViewModel,
    settingViewModel = settingViewModel,
    context = context,
    navController = navController
) }
