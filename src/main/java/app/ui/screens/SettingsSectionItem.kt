/*
 * Emits two settings rows in a column. The first row is a toggle driven by the given
 * SwitchSetting, and the second shows the passed value as its subtitle and responds to clicks.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.StateResetHandler

class SettingsSectionItem(
    private val context: Context,
    private val actionHandler: SwitchSetting,
    private val value: String,
    private val enabledState: MutableState<Any?>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(outerScope: ColumnScope) {
        SettingItem(
            title = context.getString(2131886480),
            subtitle = context.getString(2131886178),
            iconRes = 2131230878,
            toggle = actionHandler
        )
        // The click handler is remembered with enabledState as its key, so recompositions reuse
        // one StateResetHandler until a different state object is passed.
        SettingItem(
            title = context.getString(2131886446),
            subtitle = value,
            iconRes = 2131230870,
            onClick = remember(enabledState) { StateResetHandler(enabledState, 21) }
        )
    }
}
