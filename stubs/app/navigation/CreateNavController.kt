@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

// Stand-in for navigation-compose's private createNavController (NavHostController.kt), which its
// NavControllerSaver restores through (app.ui.screens.NavigationCallbackLambda, else branch).
package app.navigation

import android.content.Context
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavGraphNavigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/** A NavHostController with the compose graph, composable and dialog navigators. */
fun createNavController(context: Context): NavHostController = NavHostController(context).apply {
    navigatorProvider.addNavigator(ComposeNavGraphNavigator(navigatorProvider))
    navigatorProvider.addNavigator(ComposeNavigator())
    navigatorProvider.addNavigator(DialogNavigator())
}
