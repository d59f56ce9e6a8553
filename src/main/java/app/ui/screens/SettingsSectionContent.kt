package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import android.net.Uri
import app.ui.ActionLambda
import app.ui.components.ClickHandler

/**
 * Settings section content with two items, each with a title and description read from string
 * resources.
 */
class SettingsSectionContent(
    val context: Context,
    val onTimeClick: ManagedActivityResultLauncher<String, Uri?>,
    val settingsState: State<*>,
    val dialogState: MutableState<*>,
    val onClearClick: ManagedActivityResultLauncher<Array<String>, Uri?>
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        val title = context.getString(2131886118)
        val desc = context.getString(2131886119)
        // The export row's click goes through ActionLambda, which receives both state holders along
        // with the export picker in onTimeClick.
        SettingItem(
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
            )
        )
        val clearTitle = context.getString(2131886421)
        val clearDesc = context.getString(2131886422)
        // Unlike the export row, the import row's click wraps only the import picker in
        // onClearClick and carries no state.
        SettingItem(
            clearTitle,
            clearDesc,
            null,
            2131231026,
            null,
            ClickHandler(
                onClearClick,
                4
            )
        )
    }
}
