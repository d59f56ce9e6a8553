/*
 * Composable wrapper that draws a CircularProgressBar for the progress fixed at construction.
 */
package app.todo.reminder

import androidx.compose.runtime.Composable

class ProgressRingContent(private val progress: Float) {
    @Composable
    fun invoke() {
        CircularProgressBar(this.progress)
    }
}
