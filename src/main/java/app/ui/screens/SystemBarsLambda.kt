package app.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController

internal class SystemBarsLambda(
    private val switchCase: Int,
    private val colorLong: Long,
    private val updateStatusBar: Any
) : () -> Unit {
    override fun invoke() {
        // Case 0 hands the value to a callback; otherwise it is applied as the status bar colour
        when (switchCase) {
            0 -> {
                (updateStatusBar as ((Long) -> Unit)).invoke(colorLong)
            }
            else -> {
                // colorLong holds a packed Compose Color value rather than an ARGB int.
                val color = Color(colorLong.toULong())
                // A luminance above 0.5 selects dark icons. For example, white is 1.0, so it gets
                // dark icons.
                val darkIcons = color.luminance() > 0.5f
                // With dark icons the controller scrims the colour where the bar cannot show them.
                (updateStatusBar as SystemUiController).setStatusBarColor(color, darkIcons)
            }
        }
    }
}
