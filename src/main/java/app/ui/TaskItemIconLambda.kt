/*
 * Supplies icon content for use inside an AnimatedVisibility scope, choosing a drawable from the
 * kind code.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

class TaskItemIconLambda(private val kind: Int) {
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // Kind 0 gives the down icon; any other value, including 1 for secondaryIcon, gives the
        // add icon.
        val icon = when (kind) {
            0 -> R.drawable.ic_down
            else -> R.drawable.ic_add
        }
        Icon(
            painter = painterResource(icon),
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }

    /**
     * Two prebuilt instances that callers can share instead of constructing new ones.
     */
    companion object {
        val primaryIcon = TaskItemIconLambda(0)
        val secondaryIcon = TaskItemIconLambda(1)
    }
}
