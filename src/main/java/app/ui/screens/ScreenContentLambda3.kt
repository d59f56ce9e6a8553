/*
 * Chooses the screen body for an id: 0 shows the calendar and any other id the overview, both with
 * the same controller and view model.
 */
package app.ui.screens

import androidx.compose.runtime.Composable
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController as t

@Composable
fun ScreenContentLambda3(
    screenId: Int,
    uiState: t,
    viewModel: TaskViewModel
) {
    when (screenId) {
        0 -> CalendarScreen(uiState, viewModel)
        else -> overviewScreen(uiState, viewModel)
    }
}
