package app.ui

import android.content.Context
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.DismissState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.ui.screens.ContextAction
import app.ui.screens.NavigateAction
import app.ui.screens.settingItem
import com.talravel.todomaster.R

/**
 * The meaning of first and second depends on kind. Kind 0 needs a DismissState and a Boolean
 * State, and other kinds need a Context and a navigation object.
 */
class ComposableScopeContent(
    val kind: Int,
    val first: Any,
    val second: Any
) {

    // Kind 0 draws the swipe-to-dismiss background, any other kind a settings section
    @Composable
    operator fun invoke(scope: Any) {
        // The scope cast must match kind. For example, a RowScope given to a non-zero kind throws
        // ClassCastException.
        when (this.kind) {
            0 -> with(scope as RowScope) { Content() }
            else -> with(scope as ColumnScope) { Content() }
        }
    }

    @Composable
    fun RowScope.Content() {
        // Reading the State during composition subscribes this composable, so the background
        // redraws when the flag changes.
        val booleanValue = (second as State<*>).value as Boolean
        DismissBackground(
            first as DismissState,
            booleanValue
        )
    }

    @Composable
    fun ColumnScope.Content() {
        val context = first as Context
        val managementTitle = context.getString(R.string.settings_management)

        settingItem(
            title = managementTitle,
            description = context.getString(R.string.settings_customize_desc),
            icon = R.drawable.color,
            onClick = ContextAction(
                context = context,
                kind = 4
            )
        )

        val helpTitle = context.getString(R.string.settings_help)

        settingItem(
            title = helpTitle,
            description = context.getString(R.string.settings_help_desc),
            icon = R.drawable.help,
            onClick = NavigateAction(
                navController = second as p0.K_2,
                kind = 6
            )
        )

        val versionTitle = context.getString(R.string.settings_version)

        // The version row has no click handler, so it only displays text.
        settingItem(
            title = versionTitle,
            version = "v1.6.0",
            icon = R.drawable.info
        )

    }
}
