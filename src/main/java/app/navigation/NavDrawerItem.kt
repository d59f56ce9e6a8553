/*
 * Describes one drawer entry: an optional route or action, an optional badge, and child entries.
 */
package app.navigation

data class NavDrawerItem(
    val title: String,
    val route: String? = null,
    val icon: Int,
    val action: (() -> Any?)? = null,
    val badgeCount: Int? = null,
    val isExpandable: Boolean = false,
    val children: List<NavDrawerItem> = emptyList(),
)
