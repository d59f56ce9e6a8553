package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.ui.components.ActionCallback
import app.ui.ActionLambda
import app.ui.components.ClickHandler

/**
 * Settings section content with two items, each with a title and description read from string
 * resources.
 */
class SettingsSectionContent(
    val context: Context,
    val onTimeClick: ActionCallback,
    val settingsState: State<*>,
    val dialogState: MutableState<*>,
    val onClearClick: ActionCallback
) : Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        val title = context.getString(2131886118)
        val desc = context.getString(2131886119)
        // The time item's click goes through ActionLambda, which receives both state holders along
        // with onTimeClick.
        EnableItemPolicy(
            title,
            desc,
            null,
            2131230849,
            null,
            ActionLambda(
                onTimeClick,
                settingsState,
                dialogState,
                12
            ),
            composer,
            0,
            20
        )
        val clearTitle = context.getString(2131886421)
        val clearDesc = context.getString(2131886422)
        // Unlike the time item, the clear item's click wraps only onClearClick and carries no
        // state.
        EnableItemPolicy(
            clearTitle,
            clearDesc,
            null,
            2131231026,
            null,
            ClickHandler(
                onClearClick,
                4
            ),
            composer,
            0,
            20
        )
    }
}
