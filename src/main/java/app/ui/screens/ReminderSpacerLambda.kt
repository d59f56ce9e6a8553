/*
 * Lazy list item that draws only a 12dp vertical gap and ignores its item scope; the companion
 * instance lets every use share one stateless object.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class ReminderSpacerLambda :
    @Composable (LazyItemScope) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope) {
        Spacer(modifier = Modifier.height(12.dp))
    }

    companion object {
        val instance = ReminderSpacerLambda()
    }
}
