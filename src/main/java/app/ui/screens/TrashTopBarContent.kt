/*
 * Material 3 top app bar for the trash screen. The title slot draws TrashTitleText, the navigation
 * slot draws a NavIconLambda built from the navigation controller with id 7, and the actions slot
 * runs ScreenContentLambda inside the bar's row scope with the search and selection flags. Each
 * slot builds a fresh wrapper object whenever it recomposes.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TrashTopBarContent(
    private val viewModel: TaskViewModel,
    private val context: Context,
    private val actions: NavHostController,
    private val searchState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>,
    private val trashTasks: State<List<TaskModel>>
) : @Composable () -> Unit {

    /**
     * TopAppBar is marked experimental in Material 3, so calling it needs this opt-in.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The bar colour comes from the view model's theme colour. trashTasks, the trash list, goes
        // only to the empty-trash action.
        TopAppBar(
            title = { TrashTitleText(context)() },
            navigationIcon = { NavIconLambda(navController = actions, id = 7)() },
            actions = { ScreenContentLambda(searchState, selectionState, trashTasks)(this) },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = viewModel.colorFlow.value
            )
        )
    }
}
