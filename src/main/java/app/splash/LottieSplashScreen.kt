package app.splash

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import app.ui.screens.FavoriteScreen
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The favourites destination under the name its compiled dispatchers use (ComposableDispatchLambda kind 0; TaskNavLambda's
 * lottieScreen, the destination between reminders and faq, called like ReminderScreen).
 */
@Composable
fun LottieSplashScreen(settingViewModel: SettingViewModel, taskViewModel: TaskViewModel, navController: NavHostController) =
    FavoriteScreen(navController, taskViewModel, settingViewModel)
