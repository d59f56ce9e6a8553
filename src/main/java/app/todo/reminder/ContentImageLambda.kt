/*
 * Stores the eight arguments for a DisplayPlaceholderImage call and replays them in the same order
 * whenever the object is invoked as a composable lambda.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable
import androidx.compose.ui.layout.ContentScale

class ContentImageLambda(
    val resId: Int,
    val contentDescription: String,
    val title: String,
    val alpha: Float,
    val contentScale: ContentScale,
    val visible: Boolean,
    val selected: Boolean,
    val enabledState: Boolean
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DisplayPlaceholderImage(resId, contentDescription, title, alpha, contentScale, visible, selected, enabledState)
    }
}
