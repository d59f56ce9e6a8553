package app.ui.screens

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TrashTopBarContent(
    private val viewModel: TaskViewModel,
    private val context: Context,
    private val actions: p0.K_2,
    private val searchState: MutableState<Boolean>,
    private val selectionState: MutableState<Boolean>,
    private val colorState: State<AppColor>
) : @Composable () -> Unit {

    /**
     * TopAppBar is experimental in Material3, so this opt-in is needed to call it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // The bar colour comes from the view model's colour state. colorState goes only to the
        // search actions.
        TopAppBar(
            title = TrashTitleText(context),
            navigationIcon = NavIconLambda(
                navController = actions,
                indexOffset = 7
            ),
            actions = TrashSearchBarLambda(
                searchState = searchState,
                selectionState = selectionState,
                colorState = colorState
            ),
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = viewModel.colorState.value
            )
        )
    }
}
