/*
 * Registers every app route on a NavGraphBuilder and maps each route string to the composable that
 * draws it. Most destinations build a TaskNavLambda, PomodoroNavLambda, ListItemLambda or
 * TaskNavHostRoute, then invoke it at once with the destination scope and the back stack entry.
 * Calender instead calls CalenderScreenRefactored directly. The nav controller reaches every
 * screen, and the same TaskViewModel instance goes to every delegate that takes one, so those
 * screens act on shared state. Only add_task and pomodoro also accept deep links.
 */
package app.navigation

import androidx.compose.runtime.currentComposer
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.navigation.navDeepLink
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import app.ui.screens.CalenderScreenRefactored
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Builds every app destination. Route strings here must match the strings passed to navigate, so
 * "calender" keeps this spelling. Every destination but calender runs its decompiled body
 * (TaskNavLambda, PomodoroNavLambda, ListItemLambda, TaskNavHostRoute); none of them takes taskId.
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


    // Selector 6 picks onboarding; each TaskNavLambda route here uses a distinct selector from 0
    // to 8, so reusing a number would show one screen under two routes.
    composable("onboarding") {
        TaskNavLambda(taskViewModel, navController, 6)(this, it, currentComposer, 0)
    }


    composable("task_detail") {
        PomodoroNavLambda(navController, appState, taskViewModel, onTaskClick, 0)(this, it, currentComposer, 0)
    }

    // taskId here is a route argument read from the back stack entry, separate from appNavGraph's
    // own taskId parameter; each argument is set up by the NavConfigurator call named for its
    // type.
    composable(
        route = "add_task?taskColor={taskColor}&taskId={taskId}&onEditTask={onEditTask}",
        arguments = listOf(
            navArgument("taskColor") { NavConfigurator.intArgument(this) },
            navArgument("taskId") { NavConfigurator.stringArgument(this) },
            navArgument("onEditTask") { NavConfigurator.booleanArgument(this) }
        ),
        deepLinks = listOf(navDeepLink { NavConfigurator.addTaskLink(this) })
    ) {
        TaskNavLambda(taskViewModel, navController, 8)(this, it, currentComposer, 0)
    }
    // TaskNavHostRoute gets 1 for settings and 2 for overview, and unlike the other delegates it
    // is invoked without the composer arguments.
    composable("settings") { TaskNavHostRoute(1, navController)(this, it) }
    composable("overview") { TaskNavHostRoute(2, navController)(this, it) }
    composable("calender") { CalenderScreenRefactored(navController) }

    composable("reminders") { TaskNavLambda(taskViewModel, navController, 0)(this, it, currentComposer, 0) }
    composable("favorites") { TaskNavLambda(taskViewModel, navController, 1)(this, it, currentComposer, 0) }
    composable("faq") { TaskNavLambda(taskViewModel, navController, 2)(this, it, currentComposer, 0) }
    composable("theme") { TaskNavLambda(taskViewModel, navController, 3)(this, it, currentComposer, 0) }
    // The service may be null and is passed on as is; this is the only route that receives it.
    composable(
        route = "pomodoro",
        deepLinks = listOf(navDeepLink { NavConfigurator.pomodoroLink(this) }),

        ) {
        // Until the service is bound (serviceBound) the destination stays empty.
        PomodoroNavLambda(pomodoroService, navController, taskViewModel, pomodoroViewModel, 0)(this, it, currentComposer, 0)
    }
    // Receives the same TaskViewModel and PomodoroViewModel instances as the pomodoro route.
    composable("pomodoro_complete") {
        ListItemLambda(taskViewModel, pomodoroViewModel, navController, 0, 0)(this, it, currentComposer, 0)
    }
    composable("modify_categories") {
        TaskNavLambda(taskViewModel, navController, 4)(this, it, currentComposer, 0)
    }

    composable("privacy_policy") {
        TaskNavLambda(taskViewModel, navController, 5)(this, it, currentComposer, 0)
    }

    composable("trash") {
        TaskNavLambda(taskViewModel, navController, 7)(this, it, currentComposer, 0)
    }


}
