/*
 * Renders one of four Compose fragments chosen by mode: a one-time snackbar effect, a chip group
 * bound to a TaskViewModel, a trash action button, or a row of bottom navigation items. It takes
 * three untyped arguments, and each branch casts them to the types it needs. Their roles differ
 * per branch, so callers must pass them in the order that branch expects. The secondary
 * constructor fixes that order for the trash button.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.di.NavItemLabelLambda
import app.navigation.BottomNavItem
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import app.ui.CallbackLambda2
import app.ui.ChipGroup
import app.ui.ClickActionHandler
import com.talravel.todomaster.MainActivity
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Mode 0: settings snackbar effect, mode 1: task detail chip group,
 * mode 2: trash top bar action, any other mode: bottom navigation items.
 */
internal class ScreenContentLambda(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val mode: Int,
) {
    /**
     * Takes its states in the order third, first, second and always builds mode 2.
     */
    constructor(
        third: MutableState<*>,
        first: MutableState<*>,
        second: State<*>,
    ) : this(first, second, third, 2)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any) {
        when (mode) {
            0 -> {
                val snackbarHostState = first as SnackbarHostState
                val context = second as Context
                val state = third as MutableState<Boolean>
                // Because it is keyed on Unit, the effect starts once when this call enters
                // composition and is not restarted by recomposition, even if the arguments change.
                LaunchedEffect(Unit) {
                    ShowSnackbarEffect(
                        snackbarHostState,
                        context,
                        state,
                    )()
                }
            }
            1 -> {
                // Reading both State values during composition makes the chip group recompose when
                // the item list or the selected index changes. The index may be any Number and is
                // truncated to Int.
                val itemsState = second as State<*>
                val items = itemsState.value as List<String>
                val selectedIndex = ((third as State<*>).value as Number).toInt()
                val taskViewModel = first as TaskViewModel
                ChipGroup(
                    items,
                    selectedIndex,
                    taskViewModel,
                    taskViewModel.colorState.value,
                    { CallbackLambda2(4, taskViewModel, itemsState)(it) },
                )
            }
            2 -> {
                // The action button is left out while the list held by second is empty.
                if ((((second as State<*>).value) as List<*>).isNotEmpty()) {
                    val thirdStateRef = third as MutableState<*>
                    val firstStateRef = first as MutableState<*>
                    // The action is remembered per pair of state objects, so the same click action
                    // survives recomposition until either state object is replaced.
                    val onClick = remember(thirdStateRef, firstStateRef) {
                        StateUpdateAction(thirdStateRef, firstStateRef, 7)
                    }
                    IconButton(
                        onClick = onClick,
                        content = TrashScreenSingletons.actionIcon,
                    )
                }
            }
            else -> {
                val rowScope = scope as RowScope
                for (item in first as List<BottomNavItem>) {
                    // A null destination leaves every item unselected.
                    val destination = second as NavDestination?
                    // Selected when the current destination or one of its parents has this item's route
                    val selected = destination != null &&
                        destination.hierarchy.any { it.route == item.route.route }
                    val activity = third as MainActivity
                    rowScope.NavigationBarItem(
                        selected = selected,
                        onClick = { ClickActionHandler(20, activity, item)() },
                        icon = { NavItemLabelLambda(item, selected, activity, 0)() },
                        label = { NavItemLabelLambda(item, selected, activity, 1)() },
                        colors = NavigationBarItemDefaults.colors(
                            indicatorColor = MaterialTheme.colorScheme.secondaryContainer,
                        ),
                    )
                }
            }
        }
    }
}
