package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.todo.reminder.WindowSize
import app.reminder.ReminderComposeHelpers.Companion.ReminderScreen
import app.ui.ClickActionHandler
import app.ui.screens.AddTaskScreen
import app.ui.screens.CalenderScreenRefactored
import app.ui.screens.FAQScreen
import app.ui.screens.FavoriteScreen
import app.ui.screens.OverviewScreen
import app.ui.screens.PomodoroCompleteScreen
import app.ui.screens.PomodoroScreen
import app.ui.screens.PrivacyPoliceScreen
import app.ui.screens.SettingsScreen
import app.ui.screens.TaskDetailScreen
import app.ui.screens.ThemeScreen
import app.ui.screens.DynamicFilterScreen
import app.ui.screens.TrashScreen
import app.ui2.OnboardingScreen
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Builds every app destination. Route strings here must match the strings passed to navigate, so
 * "calender" keeps this spelling. taskId is fixed when the graph is built and goes to the detail
 * and pomodoro screens.
 */
fun NavGraphBuilder.appNavGraph(
    navController: NavHostController,
    appState: WindowSize,
    taskViewModel: TaskViewModel,
    pomodoroService: PomodoroService?,
    pomodoroViewModel: PomodoroViewModel,
    onTaskClick: ClickActionHandler,
    taskId: Int
) {


    composable("onboarding") {
        OnboardingScreen(navController, taskViewModel)
    }


    composable("task_detail") {
        TaskDetailScreen(appState, onTaskClick, navController, taskViewModel,taskId)
    }

    // Query-style route, so taskColor, taskId and onEditTask are read from the query string. This
    // route's taskId is a string argument, unlike the Int taskId parameter.
    composable(
        route = "add_task?taskColor={taskColor}&taskId={taskId}&onEditTask={onEditTask}",
        arguments = listOf(
            navArgument("taskColor") { NavConfigurator.intArgument(this) },
            navArgument("taskId") { NavConfigurator.stringArgument(this) },
            navArgument("onEditTask") { NavConfigurator.booleanArgument(this) }
        ),
        deepLinks = listOf(navDeepLink { NavConfigurator.addTaskLink(this) })
    ) {
        AddTaskScreen(navController, taskViewModel)
    }
    composable("settings") { SettingsScreen(navController) }
    composable("overview") { OverviewScreen(navController) }
    composable("calender") { CalenderScreenRefactored(navController) }

    composable("reminders") { ReminderScreen(navController, taskViewModel) }
    composable("favorites") { FavoriteScreen(navController, taskViewModel) }
    composable("faq") { FAQScreen(navController, taskViewModel) }
    composable("theme") { ThemeScreen(navController, taskViewModel) }
    // Reachable both by route and by the pomodoro deep link pattern.
    composable(
        route = "pomodoro",
        deepLinks = listOf(navDeepLink { NavConfigurator.pomodoroLink(this) }),

        ) {
        // Until the service is bound (serviceBound) the destination stays empty.
        if (pomodoroService != null) PomodoroScreen(pomodoroService, navController, taskViewModel, pomodoroViewModel,taskId)
    }
    composable("pomodoro_complete") {
        PomodoroCompleteScreen(taskViewModel,pomodoroViewModel,navController,taskId)
    }
    composable("modify_categories") {
        DynamicFilterScreen(taskViewModel, navController)
    }

    composable("privacy_policy") {
        PrivacyPoliceScreen(taskViewModel, navController)
    }

    composable("trash") {
        TrashScreen(navController , taskViewModel)
    }


}
