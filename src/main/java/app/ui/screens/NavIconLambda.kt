/*
 * Draws the top bar's navigation icon button for one screen; id chooses both the icon and the
 * number passed to NavigateAction together with the NavHostController.
 */
package app.ui.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

/**
 * Navigation icon of the top bar; [id] selects the screen it belongs to.
 */
class NavIconLambda(val navController: androidx.navigation.NavHostController, val id: Int) {

    /**
     * Composable, so it must be called inside composition.
     */
    @Composable
    operator fun invoke() {
        // Ids 0 to 5 pass the same number to NavigateAction. Id 6 passes 8, and any other id, say
        // 7 or -1, passes 9 with the empty-item icon, so 6 and 7 are never sent.
        when (id) {
            0 -> IconButton(onClick = NavigateAction(navController, 0), content = HelpIconKt.navigationIcon)
            1 -> IconButton(onClick = NavigateAction(navController, 1), content = FavoritesIconKt.navigationIcon)
            2 -> IconButton(onClick = NavigateAction(navController, 2), content = CategoriesIconKt.navigationIcon)
            3 -> IconButton(onClick = NavigateAction(navController, 3), content = PrivacyIconKt.navigationIcon)
            4 -> IconButton(onClick = NavigateAction(navController, 4), content = ReminderIconKt.navigationIcon)
            5 -> IconButton(onClick = NavigateAction(navController, 5), content = SettingsIconKt.navigationIcon)
            6 -> IconButton(onClick = NavigateAction(navController, 8), content = ThemeIconKt.navigationIcon)
            else -> IconButton(onClick = NavigateAction(navController, 9), content = EmptyItemContent.navigationIcon)
        }
    }
}
