/*
 * Holds every value the home screen's top bar needs. When invoked as a composable, it passes all
 * twenty of them unchanged to TopBarActions. It adds no logic of its own.
 */
package app.ui

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class HomeScreenContent(
    private val showSnackbar: Boolean,
    private val onDismiss: () -> Unit,
    private val showDrawer: Boolean,
    private val onNavigate: (Boolean) -> Unit,
    private val showBottomBar: Boolean,
    private val onSearch: (Boolean) -> Unit,
    private val showFab: Boolean,
    private val onAdd: (Boolean) -> Unit,
    private val snackbarState: SnackbarHostState,
    private val showTopBar: Boolean,
    private val onSelect: (Boolean) -> Unit,
    private val selectedItems: SnapshotStateList<TaskModel>,
    private val showLoading: Boolean,
    private val onRefresh: (Boolean) -> Unit,
    private val onBack: () -> Unit,
    private val onSettings: () -> Unit,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val context: Context,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke() {
        // Arguments are passed by position. Reordering a constructor parameter changes which
        // TopBarActions parameter receives it, and swapping two Booleans or two (Boolean) -> Unit
        // callbacks still compiles.
        TopBarActions(
            showSnackbar,
            onDismiss,
            showDrawer,
            onNavigate,
            showBottomBar,
            onSearch,
            showFab,
            onAdd,
            snackbarState,
            showTopBar,
            onSelect,
            selectedItems,
            showLoading,
            onRefresh,
            onBack,
            onSettings,
            taskViewModel,
            settingViewModel,
            context,
            navController
        )
    }
}
