/*
 * Pairs a bottom bar entry's icon id, destination route and label.
 */
package app.navigation

data class BottomNavItem(val selectedIcon: Int, val route: NavRoute, val label: String)
