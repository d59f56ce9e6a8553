package app.di

import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.navigation.BottomNavItem
import com.talravel.todomaster.MainActivity

/** A bottom-bar item's icon (mode 0, in a badged box) or its label (mode 1). */
class NavItemLabelLambda(
    private val item: BottomNavItem,
    private val selected: Boolean,
    private val activity: MainActivity,
    private val mode: Int,
) {
    @Composable
    operator fun invoke() {
        when (mode) {
            0 -> BadgedBox(badge = BadgedBoxContent.instance) { BadgedIconContent(item, selected, activity) }
            else -> Text(item.label)
        }
    }
}
