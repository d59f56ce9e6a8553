/*
 * Supplies localized Compose content through extension composables. These can only be called
 * inside a Row or Column scope, such as with(ButtonLabels(...)). Strings are resolved through the
 * passed Context on each composition.
 */
package app.ui2

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.ui.screens.ContextAction
import app.ui.screens.SettingItem
import com.talravel.todomaster.R

class ButtonLabels(private val variant: Int = 0, private val context: Context) {
    @Composable
    fun RowScope.Label() {
        // Variant 1 shows the finish string; 0 or any other value shows next.
        when (variant) {
            1 -> Text(context.getString(R.string.finish))
            else -> Text(context.getString(R.string.next))
        }
    }

    @Composable
    fun ColumnScope.SettingsSection() {
        // The four settings rows call ContextAction with indexes 0 to 3 in display order.
        // Reordering rows without their indexes would attach the wrong action to a title.
        SettingItem(
            title = context.getString(R.string.rate_us),
            subtitle = context.getString(R.string.rate_our_app_on_play_store),
            iconRes = R.drawable.google,
            onClick = { ContextAction(context, 0)() }
        )

        SettingItem(
            title = context.getString(R.string.share_app),
            subtitle = context.getString(R.string.spread_productivity),
            iconRes = R.drawable.share,
            onClick = { ContextAction(context, 1)() }
        )

        SettingItem(
            title = context.getString(R.string.about_app),
            subtitle = context.getString(R.string.know_more_about_app),
            iconRes = R.drawable.info,
            onClick = { ContextAction(context, 2)() }
        )

        SettingItem(
            title = context.getString(R.string.social),
            subtitle = context.getString(R.string.stay_connected_on_socials),
            iconRes = R.drawable.social,
            onClick = { ContextAction(context, 3)() }
        )
    }
}
