/*
 * Renders the bottom navigation bar for the current destination: a full-width NavigationBar with a
 * 12 dp rectangular shadow and onPrimary colours. Its items come from ScreenContentLambda, which
 * is built from the route list, the destination, the activity and the value 3.
 */
package app.di

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.navigation.NavDestination
import app.navigation.BottomNavItem
import app.ui.screens.ScreenContentLambda
import com.talravel.todomaster.MainActivity

@Composable
fun BottomBarContent(
    activity: MainActivity,
    destination: NavDestination?,
    routes: List<BottomNavItem>
) {
    val currentRoute = destination?.route

    // The bar appears only on its four tabs' routes and the pomodoro. Any other route, or a null destination, renders
    // no bar at all.
    if (currentRoute in listOf("task_detail", "calender", "overview", "reminders", "pomodoro")) {
        NavigationBar(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(12.dp, RectangleShape),
            containerColor = MaterialTheme.colorScheme.onPrimary,
            contentColor = MaterialTheme.colorScheme.onPrimary,
            tonalElevation = 10.dp
        ) {
            // The object built by ScreenContentLambda is invoked at once with the bar's scope as
            // this, so the items it composes land inside NavigationBar.
            ScreenContentLambda(routes, destination, activity, 3)(this)
        }
    }
}
