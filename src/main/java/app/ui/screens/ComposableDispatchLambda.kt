/*
 * Composes one of four screens chosen by an integer kind, handing each the same navigation
 * controller and two view models in the order that screen takes them.
 */
package app.ui.screens

import androidx.compose.runtime.Composable

import app.reminder.ReminderScreen
import app.settings.SettingsScreen

import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import androidx.navigation.NavHostController

class ComposableDispatchLambda(
    private val navController: NavHostController,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val kind: Int,
) {
    /**
     * This constructor takes the view models in reversed order and fixes kind at 2, so instances
     * built with it always compose SettingScreen.
     */
    constructor(
        navController: NavHostController,
        settingViewModel: SettingViewModel,
        taskViewModel: TaskViewModel,
    ) : this(navController, taskViewModel, settingViewModel, 2)

    // kind selects which screen is composed
    @Composable
    operator fun invoke() {
        // Any kind other than 0, 1 or 2, including negatives, composes SettingsScreen.
        when (kind) {
            0 -> FavoriteScreen(navController, taskViewModel, settingViewModel)
            1 -> ReminderScreen(settingViewModel, taskViewModel, navController)
            2 -> SettingScreen(settingViewModel, taskViewModel, navController)
            else -> SettingsScreen(settingViewModel, taskViewModel, navController)
        }
    }
}
