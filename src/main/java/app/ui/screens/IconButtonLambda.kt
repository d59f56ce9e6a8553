/*
 * Renders a navigation icon button whose icon and click handler depend on variant: 0 gives the
 * calendar icon with handler variant 0, and any other value gives ButtonContentLambdas.iconContent
 * with handler variant 2.
 */
package app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController

class IconButtonLambda(private val navController: NavController, private val variant: Int) {
    @Composable
    operator fun invoke() {
        when (this.variant) {
            0 -> IconButton(onClick = { NavigationActionHandler(navController, 0)() }, content = CalendarIconContent.instance)
            else -> IconButton(
                onClick = { NavigationActionHandler(navController, 2)() },
                content = ButtonContentLambdas.iconContent
            )
        }
    }
}
