/*
 * Typed DataStore keys that this package's edit transforms write through, giving each setting one
 * fixed name and value type.
 */
package app.datastore

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey

object PreferenceKeys {
    /**
     * The string passed to each key is its stored name, so renaming it leaves values saved under
     * the old name unread.
     */
    val darkMode = booleanPreferencesKey("dark_mode")
    val swipeGesture = booleanPreferencesKey("swipe_gesture")
    val language = stringPreferencesKey("language")
    val sortOption = stringPreferencesKey("sort_option")
    /**
     * Holds a packed ARGB Int, as ThemeLambda writes it with toArgb.
     */
    val themeColor = intPreferencesKey("theme_color")
    val themeImage = intPreferencesKey("theme_image")
    val reminder = booleanPreferencesKey("reminder")
    val onBoardingCompleted = booleanPreferencesKey("on_boarding_completed")
    val completionTone = booleanPreferencesKey("completion_tone")
    val vibrate = booleanPreferencesKey("vibrate")
    val categories = stringSetPreferencesKey("categories")
    /**
     * Kept apart from the categories set, and SaveCategoriesLambda writes both in one edit.
     */
    val categoryColors = stringPreferencesKey("category_colors")
    val snoozeDuration = longPreferencesKey("snooze_duration")
    val keepScreenOn = booleanPreferencesKey("keep_screen_on")
    val fontStyle = stringPreferencesKey("font_style")

}
