/*
 * Shows an Icon with no content description, taking its drawable from one of two pairs of resource
 * ids.
 */
package app.todo.reminder

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

class IconLambda(
    val useAlternateIcon: Boolean,
    val variant: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Variant 0 uses the first pair and any other value uses the second. The flag then chooses
        // which id within the pair.
        val iconRes = when (variant) {
            0 -> if (useAlternateIcon) 2131230926 else 2131230937
            else -> if (useAlternateIcon) 2131230911 else 2131230925
        }
        Icon(painter = painterResource(id = iconRes), contentDescription = null)
    }
}
