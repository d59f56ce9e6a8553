/*
 * Draws one small piece of UI chosen by a fixed index: an expand icon, a "Restore" title, a
 * start-triangle icon or a collapse icon. The companion keeps one shared instance for each index
 * from 0 to 4, so callers reuse them.
 */
package app.todo.reminder

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.talravel.todomaster.R

class UiComposableLambda(private val index: Int) {
    @Composable
    operator fun invoke() {
        when (index) {
            0 -> Icon(painterResource(R.drawable.expand_more), contentDescription = null)
            1 -> Text("Restore", style = MaterialTheme.typography.titleSmall)
            2 -> Icon(painterResource(R.drawable.triangle_start_mfd), contentDescription = null)
            // Indices 0 and 3 draw the same expand_more icon.
            3 -> Icon(painterResource(R.drawable.expand_more), contentDescription = null)
            else -> Icon(painterResource(R.drawable.expand_less), contentDescription = null)
        }
    }

    companion object {
        val icon1Lambda = UiComposableLambda(0)
        val restoreTextLambda = UiComposableLambda(1)
        val icon2Lambda = UiComposableLambda(2)
        val icon3Lambda = UiComposableLambda(3)
        /**
         * Index 4 has no branch of its own and falls to else, the expand_less icon.
         */
        val icon4Lambda = UiComposableLambda(4)
    }
}
