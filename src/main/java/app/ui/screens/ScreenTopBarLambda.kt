/*
 * Builds the top app bar for a screen chosen by screenIndex, pairing a per-screen title with a
 * navigation icon and a container colour from the view model's colorFlow. Indexes 0 to 5 each have
 * their own title, and any other value, negatives included, falls to the theme title. The icon
 * gets the same index for 0 to 5 and 6 for the fallback, so NavIconLambda's indexes must stay in
 * step with this table.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * screenIndex is fixed at construction, so showing another screen's bar needs a new instance.
 */
class ScreenTopBarLambda(
    val viewModel: TaskViewModel,
    val context: Context,
    val navigator: NavHostController,
    val screenIndex: Int
) {

    /**
     * TopAppBar is experimental Material3 API, so this opt-in is needed for the call to compile.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        // The theme colour is read on each recomposition.
        when (screenIndex) {
            // FaqTitleText, FavoritesTitleLambda and SettingScreenTitle are called directly. The
            // other title helpers are built from context and then invoked, so changing a helper's
            // form means changing its call here too.
            0 -> TopAppBar(
                title = { FaqTitleText(context) },
                navigationIcon = { NavIconLambda(navigator, 0)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            1 -> TopAppBar(
                title = { FavoritesTitleLambda(context) },
                navigationIcon = { NavIconLambda(navigator, 1)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            2 -> TopAppBar(
                title = { CategoriesTitleText(context)() },
                navigationIcon = { NavIconLambda(navigator, 2)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            3 -> TopAppBar(
                title = { PrivacyPolicyTitle(context)() },
                navigationIcon = { NavIconLambda(navigator, 3)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            4 -> TopAppBar(
                title = { ReminderTitleText(context)() },
                navigationIcon = { NavIconLambda(navigator, 4)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            5 -> TopAppBar(
                title = { SettingScreenTitle(context) },
                navigationIcon = { NavIconLambda(navigator, 5)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )

            else -> TopAppBar(
                title = { ThemeTitleLambda(context).Content() },
                navigationIcon = { NavIconLambda(navigator, 6)() },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = viewModel.colorFlow.value
                )
            )
        }
    }
}
