package app.datastore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import d0.b_2

class ThemeLambda(
    private val themeColor: Color,
    private val themeImage: Int
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // The color is stored as its packed ARGB Int, so Color.Red becomes -65536.
        prefs.c(PreferenceKeys.themeColor, themeColor.toArgb())
        prefs.c(PreferenceKeys.themeImage, themeImage)
    }
}
