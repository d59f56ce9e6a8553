package app.reminder

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The reminders destination in the argument order its compiled dispatcher (ComposableDispatchLambda) passes. */
@Composable
fun ReminderScreen(settingViewModel: SettingViewModel, taskViewModel: TaskViewModel, navController: NavHostController) =
    ReminderComposeHelpers.ReminderScreen(navController, taskViewModel, settingViewModel)
