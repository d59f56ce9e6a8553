/*
 * Renders the scaffold's main content, a TaskNavHost, once a start route is known. Before building
 * the host it reads the current route, applies the scaffold padding, classifies the window size,
 * and passes the pomodoro service only while the activity reports it bound. The drawer callback is
 * built from the same coroutine scope and scaffold state that MainScaffoldLambda owns.
 */
package app.di

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import app.navigation.TaskNavHost
import app.todo.reminder.WindowDimension
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.presentation.service.PomodoroService
import kotlinx.coroutines.CoroutineScope

class ScaffoldContentLambda(
    private val currentRoute: MutableState<String?>,
    private val activity: MainActivity,
    private val coroutineScope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
) {

    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // While the route is null nothing is drawn. Reading the MutableState here subscribes this
        // composable, so it recomposes and builds the host once a route is set.
        val navHostReadyRoute = currentRoute.value ?: return

        val navController = activity.navController

        val contentModifier = Modifier.padding(paddingValues)

        val windowSize = getWindowSize()

        val taskViewModel = activity.taskViewModel
        val pomodoroViewModel = activity.pomodoroViewModel

        // The service reference reaches the UI only while the bound flag is true; otherwise the
        // host gets null.
        val pomServiceForUi: PomodoroService? =
            if (activity.serviceBound.value) {
                activity.pomodoroService
            } else {
                null
            }

        TaskNavHost(
            navController = navController,
            modifier = contentModifier,
            windowSize = windowSize,
            onOpenDrawer = ClickActionHandler(21, coroutineScope, scaffoldState),
            taskViewModel = taskViewModel,
            pomodoroViewModel = pomodoroViewModel,
            service = pomServiceForUi,
            startDestination = navHostReadyRoute
        )
    }

    // Classifies the screen width and height (in dp) into window size classes
    @Composable
    private fun getWindowSize(): WindowSize {
        val configuration = LocalConfiguration.current
        // Keyed on the configuration, so a rotation or resize gives new values.
        val screenWidth = remember(configuration) { mutableIntStateOf(configuration.screenWidthDp) }
        val screenHeight = remember(configuration) { mutableIntStateOf(configuration.screenHeightDp) }

        val width = screenWidth.intValue
        val height = screenHeight.intValue

        return WindowSize(
            when {
                width < 600 -> WindowDimension.Compact
                width < 840 -> WindowDimension.Medium
                else -> WindowDimension.Expanded
            },
            when {
                height < 480 -> WindowDimension.Compact
                height < 900 -> WindowDimension.Medium
                else -> WindowDimension.Expanded
            }
        )
    }

}
