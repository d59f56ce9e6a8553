/*
 * Builds the action row of a top app bar by forwarding its stored dependencies to TopBarActions,
 * together with three state setters. The setters are LazyRowItemContent instances with indices 0,
 * 1 and 2, each of which casts its value to Boolean and writes it to its own state. TopBarActions
 * therefore gets each flag's current value alongside a way to change it.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController as HostNavController
import com.talravel.todomaster.data.model.TaskModel

/**
 * Carries everything TopBarActions needs so the actions can be supplied as
 * RowScope content.
 */
class TopAppBarContent(
    private val onNavigate: () -> Any?,
    private val enabled: Boolean,
    private val onTitleChange: (Boolean) -> Unit,
    private val titleState: MutableState<Boolean>,
    private val menuState: MutableState<Boolean>,
    private val snackbarState: SnackbarHostState,
    private val expandedState: MutableState<Boolean>,
    private val categories: SnapshotStateList<TaskModel>,
    private val showMenu: Boolean,
    private val onCategorySelected: (Boolean) -> Unit,
    private val onAdd: () -> Unit,
    private val onSettings: () -> Unit,
    private val taskModel: TaskViewModel,
    private val settingModel: SettingViewModel,
    private val context: Context,
    private val navController: HostNavController,
) {
    @Composable
    operator fun invoke() {

        // remember is keyed on each state object, so a setter is rebuilt only when a different
        // state instance is passed, not when its value changes.
        val function = remember(titleState) { LazyRowItemContent(titleState as MutableState<Any?>, 0) }
        val function1 = remember(menuState) { LazyRowItemContent(menuState as MutableState<Any?>, 1) }
        val function2 = remember(expandedState) { LazyRowItemContent(expandedState as MutableState<Any?>, 2) }
        // Reading the three .value fields here makes this composable recompose whenever any of
        // those flags changes.
        TopBarActions(
            true,
            onNavigate,
            enabled,
            onTitleChange,
            titleState.value,
            function,
            menuState.value,
            function1,
            snackbarState,
            expandedState.value,
            function2,
            categories,
            showMenu,
            onCategorySelected,
            onAdd,
            onSettings,
            taskModel,
            settingModel,
            context,
            navController
        )
    }
}
