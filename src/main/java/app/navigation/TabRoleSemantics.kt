/*
 * Gives a node the Tab role for accessibility services; tabRole is one shared instance to pass
 * wherever a semantics block is expected.
 */
package app.navigation

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

internal class TabRoleSemantics : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.role = Role.Tab
    }

    companion object {
        val tabRole: (SemanticsPropertyReceiver) -> Unit = TabRoleSemantics()
    }
}
