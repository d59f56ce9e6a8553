package app.settings

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The settings destination in the argument order its compiled dispatcher (ComposableDispatchLambda) passes. */
@Composable
fun SettingsScreen(settingViewModel: SettingViewModel, taskViewModel: TaskViewModel, navController: NavHostController) =
    app.ui.screens.SettingsScreen(navController, settingViewModel, taskViewModel)
