package app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** The pomodoro progress ring: progress is a percentage (0 to 100), drawn in currentBoxColor from twelve o'clock. */
@Composable
fun ProgressIndicator(progress: Float, currentBoxColor: Color) {
    Canvas(
        modifier = Modifier.size(260.dp),
        onDraw = ProgressRingDrawer(8.dp, 8.dp, Color.LightGray, currentBoxColor, 0f, progress, 100f, true)
    )
}
