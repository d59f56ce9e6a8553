/*
 * Checks SystemBarsLambda against the real window of a bare ComponentActivity. Invoking it gives
 * the status bar the passed colour and turns dark icons on for white but off for a dark blue. The
 * colour goes in as Color.value, the packed form of a Compose colour, converted to Long.
 */
package app.ui.screens

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import com.google.accompanist.systemuicontroller.AndroidSystemUiController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SystemBarsLambdaTest {
    @Test
    fun statusBarTakesTheColourWithDarkIconsOnlyOnLightColours() {
        val window = Robolectric.buildActivity(ComponentActivity::class.java).setup().get().window
        // The accompanist controller wraps this window, so both the colour and the icon flag can
        // be read back.
        val bars = AndroidSystemUiController(window.decorView, window)
        SystemBarsLambda(1, Color.White.value.toLong(), bars)()
        assertEquals(Color.White.toArgb(), window.statusBarColor)
        assertTrue(bars.statusBarDarkContentEnabled)
        val blue = Color(0xFF3D5AFE)
        SystemBarsLambda(1, blue.value.toLong(), bars)()
        assertEquals(blue.toArgb(), window.statusBarColor)
        assertFalse(bars.statusBarDarkContentEnabled)
    }
}
