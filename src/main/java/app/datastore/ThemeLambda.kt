/*
 * Edit transform that saves a theme color and a theme image number together in one edit.
 */
package app.datastore

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.preferences.core.MutablePreferences

class ThemeLambda(
    private val themeColor: Color,
    private val themeImage: Int
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // The color is stored as a packed ARGB Int, so opaque white becomes -1.
        prefs[PreferenceKeys.themeColor] = themeColor.toArgb()
        prefs[PreferenceKeys.themeImage] = themeImage
    }
}
