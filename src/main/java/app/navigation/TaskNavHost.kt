/*
 * Hosts the app's navigation with shared transitions for forward and back moves. All routes come
 * from appNavGraph, which receives the view models, the optional Pomodoro service and the window
 * size. startDestination picks the first screen shown.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun TaskNavHost(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    windowSize: WindowSize,
    onOpenDrawer: ClickActionHandler,
    taskViewModel: TaskViewModel,
    pomodoroViewModel: PomodoroViewModel,
    service: PomodoroService?,
    startDestination: String,
) {
    // Forward navigation fades and slides content leftward. Back navigation slides it by its full
    // width rightward, the returning screen in from the left edge. Every transition lasts 300 ms.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = {
            fadeIn() + slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(300))
        },
        exitTransition = {
            fadeOut() + slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Left, animationSpec = tween(300))
        },
        popEnterTransition = { fadeIn() + slideInHorizontally(initialOffsetX = { -it }, animationSpec = tween(300)) },
        popExitTransition = { fadeOut() + slideOutHorizontally(targetOffsetX = { it }, animationSpec = tween(300)) },
    ) {
        // The drawer opener is passed as onTaskClick, windowSize as appState, and taskId is fixed
        // at -1 for every graph built here.
        appNavGraph(
            navController = navController,
            appState = windowSize,
            taskViewModel = taskViewModel,
            pomodoroService = service,
            pomodoroViewModel = pomodoroViewModel,
            onTaskClick = onOpenDrawer,
            taskId = -1
        )
    }
}
