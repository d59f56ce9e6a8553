/*
 * Draws one of two pieces of composable content from a kind code and two untyped values. invoke
 * casts the scope it gets to RowScope or ColumnScope, and the matching Content extension casts
 * first and second. For the row these are a DismissState and a State holding a Boolean. For the
 * column they are a Context used for string lookup and a NavHostController.
 */
package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.ui.screens.ContextAction
import app.ui.screens.NavigateAction
import app.ui.screens.SettingItem
import com.talravel.todomaster.R

class ComposableScopeContent(
    val kind: Int,
    val first: Any,
    val second: Any
) {

    // Kind 0 draws the swipe-to-dismiss background, any other kind a settings section
    @Composable
    operator fun invoke(scope: Any) {
        when (this.kind) {
            0 -> with(scope as RowScope) { Content() }
            else -> with(scope as ColumnScope) { Content() }
        }
    }

    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun RowScope.Content() {
        // second must be a State whose value is a Boolean; reading it inside a composable also
        // makes this row recompose when it changes.
        val booleanValue = (second as State<*>).value as Boolean
        DismissBackground(
            first as DismissState,
            booleanValue
        )
    }

    @Composable
    fun ColumnScope.Content() {
        // Every title and description below is looked up from this Context at each composition.
        val context = first as Context
        val managementTitle = context.getString(R.string.settings_management)

        SettingItem(
            title = managementTitle,
            description = context.getString(R.string.settings_customize_desc),
            iconRes = R.drawable.color,
            onClick = { ContextAction(context, 4)() }
        )

        val helpTitle = context.getString(R.string.settings_help)

        SettingItem(
            title = helpTitle,
            description = context.getString(R.string.settings_help_desc),
            iconRes = R.drawable.help,
            onClick = NavigateAction(second as NavHostController, 6)
        )

        val versionTitle = context.getString(R.string.settings_version)

        SettingItem(
            title = versionTitle,
            subtitle = "v1.6.0",
            iconRes = R.drawable.info
        )

    }
}
