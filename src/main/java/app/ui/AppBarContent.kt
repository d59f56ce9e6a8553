@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator
import app.todo.reminder.CustomFloatingActionButton
import app.ui.screens.BackIconSingleton
import app.ui.screens.NavigationActionHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * first and second are untyped. Each kind casts them to its own types, so callers must pair kind
 * with matching arguments.
 */
class AppBarContent(
    val kind: Int,
    val first: Any,
    val second: Any,
) {
    /**
     * Shortcut for kind 3, which takes the view model and the navigation helper in the reverse
     * order of the fields.
     */
    constructor(
        second: TaskViewModel,
        first: NavController,
    ) : this(
        kind = 3,
        first = first,
        second = second,
    )


    @Composable
    operator fun invoke() {
        when (this.kind) {
            0 -> {
                this.first as MutableState<String>
                // The clear button appears only after the query has at least one character.
                if (this.first.value.length > 0) {
                    this.second as TaskViewModel
                    IconButton(
                        onClick = SearchResetAction(
                            viewModel = this.second,
                            state = this.first as MutableState<Any>,
                            kind = 0
                        ),
                        content = AppBarIcons.clearTextIcon
                    )
                }
            }
            1 -> {
                this.second as TaskViewModel
                IconButton(
                    onClick = ClearSearchAction(
                        onClick = this.first as () -> Unit,
                        viewModel = this.second,
                        kind = 1
                    ),
                    content = AppBarIcons.closeSearchIcon
                )
            }
            2 -> {
                this.first as SoftwareKeyboardController
                this.second as NavHostController
                val composableLambda = BackIconSingleton
                IconButton(
                    onClick = { ClickActionHandler(
                        8,
                        this.first,
                        this.second
                    )() },
                    content = composableLambda
                )
            }
            3 -> {
                val navigationActionHandler = NavigationActionHandler(
                    navigator = this.first as NavController,
                    type = 1
                )
                CustomFloatingActionButton(
                    onClick = { navigationActionHandler() },
                    taskViewModel = this.second as TaskViewModel
                )
            }
            4 -> {
                val destination = this.first as DialogNavigator.Destination
                // Kind 4 renders a dialog destination for its back-stack entry.
                destination.content(this.second as NavBackStackEntry)
            }
            else -> {
                // Any other kind expects an entry whose destination is a composable destination,
                // so a dialog destination here fails the cast.
                val backStackEntry = this.first as NavBackStackEntry
                val destination = backStackEntry.destination as ComposeNavigator.Destination
                // The animated scope in second is passed through so that screen content can follow
                // the navigation transition.
                destination.content(this.second as AnimatedContentScope, backStackEntry)
            }
        }
    }
}
