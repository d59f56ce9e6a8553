package app.ui.screens

import android.view.Window
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.H0_2
import statusbar.AppState
import statusbar.BackDispatcherProvider
import statusbar.ColorTransform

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
                val colorTransform: ColorTransform = BackDispatcherProvider.colorTransform
                val activity: AppState = updateStatusBar as AppState
                val insetsController: H0_2? = activity.insetsController
                insetsController?.a(darkIcons)
                val window: Window? = activity.window
                if (window != null) {
                    // The colour transform is applied only with dark icons and when there is no
                    // controller or its a.p() is false. Otherwise the colour is used unchanged.
                    val transformed = if (darkIcons && (insetsController == null || !insetsController.a.p())) {
                        colorTransform.invoke(Color(colorLong.toULong())).value.toULong()
                    } else {
                        colorLong.toULong()
                    }
                    // Window.setStatusBarColor takes an ARGB int, so the packed value is converted
                    // first.
                    val statusBarColor: ULong = Color(transformed).toArgb().toULong()
                    window.setStatusBarColor(statusBarColor.toInt())
                }
            }
        }
    }
}
