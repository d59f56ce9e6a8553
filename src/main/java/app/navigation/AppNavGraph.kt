package app.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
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
    pomodoroService: PomodoroService,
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
            navArgument("taskColor") { type = NavConfigurator.intArgument },
            navArgument("taskId") { type = NavConfigurator.stringArgument },
            navArgument("onEditTask") { type = NavConfigurator.booleanArgument }
        ),
        deepLinks = listOf(navDeepLink { uriPattern = NavConfigurator.addTaskLink })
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
        deepLinks = listOf(navDeepLink { uriPattern = NavConfigurator.pomodoroLink }),

        ) {
        PomodoroScreen(pomodoroService, navController, taskViewModel, pomodoroViewModel,taskId)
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
