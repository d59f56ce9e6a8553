// Stand-in for navigation-compose's internal Destination.content, which its NavHost and DialogHost
// draw an entry with (app.ui.AppBarContent kinds 4 and 5, the hosts' bodies). The library keeps the
// getter internal, so it is read here under its JVM name.
package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

@Suppress("UNCHECKED_CAST")
val DialogNavigator.Destination.content: @Composable (NavBackStackEntry) -> Unit
    get() = javaClass.getMethod("getContent\$navigation_compose_release").invoke(this) as @Composable (NavBackStackEntry) -> Unit

@Suppress("UNCHECKED_CAST")
val ComposeNavigator.Destination.content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
    get() = javaClass.getMethod("getContent\$navigation_compose_release").invoke(this) as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
