/*
 * Picks one composable by index: 0 shows TooltipTextWithBubble, and any other value, negative ones
 * included, shows RequestPermission.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import app.todo.reminder.RequestPermission

@Composable
fun ForwardingComposable(context: Context, index:Int) {
    when(index)
    {
        0-> TooltipTextWithBubble(context)
        else -> RequestPermission(context)
    }
}
