package app.ui

import androidx.compose.runtime.Composable

/**
 * The icons the app bars, the search field and the overflow menu draw, each one of the icon pieces
 * in this package. The search button sits in the navigation slot of the action row (backIcon);
 * categoriesIcon, filterIcon and selectIcon lead the overflow menu's first, second and third items.
 */
object AppBarIcons {
    val clearTextIcon: @Composable () -> Unit = { CancelIconComposable() }
    val closeSearchIcon: @Composable () -> Unit = { ArrowBackIconComposable() }
    val backIcon: @Composable () -> Unit = SearchIconLambda.instance
    val moreIcon: @Composable () -> Unit = MoreVertIconLambda.instance
    val deleteIcon: @Composable () -> Unit = { DeleteIconComposable() }
    val selectAllIcon: @Composable () -> Unit = { SelectAllIconComposable() }
    val categoriesIcon: @Composable () -> Unit = customAppBarLambda9
    val filterIcon: @Composable () -> Unit = customAppBarLambda10
    val selectIcon: @Composable () -> Unit = customAppBarLambda11
}
