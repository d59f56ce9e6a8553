package app.ui.screens

import android.content.Context

import androidx.compose.runtime.Composable

class ComposableRecomposeLambda(
    private val context: Context,
    private val startColor: Int,
    private val endColor: Int,
) {
    @Composable
    operator fun invoke() {
        // Calls TaskItemProgress with the stored context and colors on every composition.
        TaskItemProgress(context, startColor, endColor)
    }
}
