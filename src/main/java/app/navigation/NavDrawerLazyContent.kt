/*
 * Fills a drawer's lazy list: an empty leading item, then one item per drawer entry. An expandable
 * entry shows a parent row that toggles the shared expanded state. While expanded, its children
 * follow, each with a badge count. A plain entry shows one row whose click goes to onItemClick.
 * Selection is shown by comparing each route with selectedRoute.
 */
package app.navigation

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ClickActionHandler
import app.ui.UiEventHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class NavDrawerLazyContent(
    private val drawerItems: List<NavDrawerItem>,
    private val expandedState: MutableState<Boolean>,
    private val selectedRoute: String?,
    private val allCount: Int,
    private val countsState: State<Map<String, Int>>,
    private val viewModel: TaskViewModel,
    private val onItemClick: UiEventHandler
) : (LazyListScope) -> Unit {

    public override fun invoke(scope: LazyListScope) {
        // Emits an empty item before the drawer entries, so each entry's list index is one more
        // than its index in drawerItems.
        scope.item { }

        // noOp returns null for every entry, so all rows share a single null content type.
        scope.items(
            count = drawerItems.size,
            contentType = { index: Int -> NavConfigurator.noOp(drawerItems[index]) },
            itemContent = { index: Int ->
                val item: NavDrawerItem = drawerItems[index]
                if (item.isExpandable) {
                    // Every expandable entry reads this one MutableState, so opening one parent
                    // opens all of them.
                    val expanded: Boolean = expandedState.value

                    // Keyed on both the state and its current value, so a new ToggleExpandAction
                    // is built each time expanded flips, receiving the value current at that time.
                    val onParentClick: () -> Unit = remember(
                        expandedState,
                        expanded
                    ) {
                        ToggleExpandAction(expandedState, expanded)
                    }

                    // The parent row is always passed selected = false; only children and plain
                    // entries compare their route with selectedRoute.
                    NavigationDrawerItem(
                        modifier = Modifier.padding(vertical = 4.dp),
                        item = item,
                        selected = false,
                        onClick = onParentClick,
                        enabled = expanded
                    )

                    if (expanded) {
                        item.children.forEachIndexed { childIndex: Int, child: NavDrawerItem ->
                            val count: Int? = if (child.title == "All") {
                                allCount
                            } else {
                                countsState.value[child.title]
                            }

                            NavigationDrawerItem(
                                item = child.copy(badgeCount = count),
                                selected = selectedRoute == child.route,
                                onClick = TaskCategoryAction(viewModel, childIndex, child, onItemClick),
                                spacerWidth = 24.dp
                            )
                        }
                    }
                } else {
                    // A new click lambda is made on each composition; each click builds a
                    // ClickActionHandler and invokes it at once.
                    NavigationDrawerItem(
                        item = item,
                        selected = selectedRoute == item.route,
                        onClick = { ClickActionHandler(6, onItemClick, item)() }
                    )
                }
            }
        )
    }
}
