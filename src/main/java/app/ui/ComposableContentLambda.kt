/*
 * Supplies the content of a ColumnScope slot in one of two forms, chosen by kind. Kind 0 builds
 * the top bar's three dropdown menu items. Any other kind builds the navigation drawer's header
 * and body. Each secondary constructor maps its typed parameters onto the untyped first to fifth
 * slots, and invoke() casts them back by position. In the drawer form, item clicks go to
 * UiEventHandler kind 6.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.ScaffoldState
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.navigation.NavDrawerHeader
import app.navigation.NavDrawerBody
import app.navigation.NavDrawerItem
import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ComposableContentLambda(
    private val kind: Int,
    private val context: Context,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?
) {
    /**
     * currentColor and selectedColor are not stored. openPalette goes to first, setNewColor to
     * second, closePalette to third, onSelect to fourth and navController to fifth.
     */
    constructor(
        openPalette: (Boolean) -> Unit,
        setNewColor: (Boolean) -> Unit,
        closePalette: (Boolean) -> Unit,
        currentColor: Int,
        selectedColor: Int,
        onSelect: (Boolean) -> Unit,
        context: Context,
        navController: NavHostController
    ) : this(0, context, openPalette, setNewColor, closePalette, onSelect, navController)

    /**
     * main goes to first, navItems to second, destination to third, scope to fourth and
     * scaffoldState to fifth.
     */
    constructor(
        context: Context,
        main: MainActivity,
        navItems: List<Any?>,
        destination: NavDestination?,
        scope: CoroutineScope,
        scaffoldState: ScaffoldState
    ) : this(1, context, main, navItems, destination, scope, scaffoldState)

    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        when (kind) {
            0 -> {
                // Calls the first callback with false, then opens modify_categories through the
                // controller in fifth.
                DropdownMenuItem(
                    text = { Text(text = context.getString(R.string.modify_categories)) },
                    onClick = {
                        (first as (Boolean) -> Unit).invoke(false)
                        (fifth as NavHostController).navigate("modify_categories")
                    },
                    leadingIcon = AppBarIcons.categoriesIcon
                )
                DropdownMenuItem(
                    text = { Text(text = context.getString(R.string.select)) },
                    onClick = remember(first, second, third) { MenuClickHandler(first, second, third, 1) },
                    leadingIcon = AppBarIcons.filterIcon
                )
                DropdownMenuItem(
                    text = { Text(text = context.getString(R.string.filter)) },
                    onClick = remember(first, fourth) {
                        {
                            (first as (Boolean) -> Unit).invoke(false)
                            (fourth as (Boolean) -> Unit).invoke(true)
                        }
                    },
                    leadingIcon = AppBarIcons.selectIcon
                )
            }
            else -> {
                val activity = first as MainActivity
                // The header gets the view model from MainActivity.taskViewModelOf, while the body
                // reads activity.taskViewModel separately.
                val taskViewModel = MainActivity.taskViewModelOf(activity)

                NavDrawerHeader(context, taskViewModel)

                // A null destination gives a null current route.
                val currentRoute = (third as NavDestination?)?.route
                val viewModel = activity.taskViewModel
                // UiEventHandler takes second, third, first, kind. So the scope becomes its
                // second, the activity its third and the ScaffoldState its first, which is the
                // layout kind 6 reads.
                NavDrawerBody(second as List<NavDrawerItem>, currentRoute, viewModel, UiEventHandler(fourth, activity, fifth, 6))
            }
        }
    }
}
