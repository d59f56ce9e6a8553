/*
 * Draws a bottom-bar tab icon inside a Box, tinting it with the task view model's colour when the
 * tab is selected and with the theme's onSurface colour when it is not.
 */
package app.di

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.navigation.BottomNavItem
import com.talravel.todomaster.MainActivity

@Composable
fun BoxScope.BadgedIconContent(
    item: BottomNavItem,
    selected: Boolean,
    activity: MainActivity
) {
    val painter = painterResource(id = item.selectedIcon)
    val tint = if (selected) {
        // This value is read during composition, so the selected tint is whatever colorState holds
        // when the icon is drawn.
        MainActivity.taskViewModelOf(activity).colorState.value

    } else {
        MaterialTheme.colorScheme.onSurface
    }
    Icon(
        painter = painter,
        contentDescription = null,
        tint = tint
    )
}
