package app.ui.screens

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The settings destination (SettingsScreen) under the name and argument order ComposableDispatchLambda's kind 2 uses. */
@Composable
fun SettingScreen(settingViewModel: SettingViewModel, taskViewModel: TaskViewModel, navController: NavHostController) =
    SettingsScreen(navController, settingViewModel, taskViewModel)
