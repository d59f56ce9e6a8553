/*
 * Picks the top app bar for a screen id and gives both bars the same container colour from the
 * view model. The untyped state argument is cast to whatever the chosen bar needs, so the caller
 * must pass the object that matches the id.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.timers.TimerState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppBarContent(
    screenId: Int,
    viewModel: TaskViewModel,
    context: Context,
    state: Any
) {
    // Built once per composition and shared by both bars, so the two bars always use the same
    // colour value.
    val topAppBarColors = TopAppBarDefaults.topAppBarColors(
        containerColor = viewModel.colorFlow.value
    )
    // 0 is the Pomodoro screen's bar, anything else the overview screen's bar
    when (screenId) {
        0 -> {
            // For id 0, state is cast to a timer-state holder, which feeds the Pomodoro title.
            TopAppBar(
                title = { PomodoroLabelContent(context, state as MutableState<TimerState>) },
                colors = topAppBarColors
            )
        }

        else -> {
            // For any other id, state must be a NavController, or this cast throws.
            TopAppBar(
                title = {
                    OverviewTitleText(context)
                },
                navigationIcon = {
                    IconButtonLambda(state as NavController, 1)()
                },
                colors = topAppBarColors
            )
        }
    }
}
