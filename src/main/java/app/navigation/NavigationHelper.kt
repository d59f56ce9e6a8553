package app.navigation

import androidx.navigation.NavController
import androidx.navigation.NavOptions

/**
 * NavController.navigate(route, navOptions, navigatorExtras) with its defaults, in the compiled form
 * (navOptions, defaults mask) that DeferredActionCallback calls it in.
 */
object NavigationHelper {
    fun navigate(navController: NavController, route: String, navOptions: NavOptions?, defaults: Int) {
        navController.navigate(route, navOptions)
    }
}
