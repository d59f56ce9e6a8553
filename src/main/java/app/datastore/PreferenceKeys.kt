package app.datastore

import d0.e_2
import ui.SettingsScreenComposable

/**
 * Each key is identified by its name string, so renaming one stops previously stored values from
 * being found.
 */
object PreferenceKeys {
    val darkMode = SettingsScreenComposable.booleanKey("dark_mode")
    val swipeGesture = SettingsScreenComposable.booleanKey("swipe_gesture")
    val language = SettingsScreenComposable.stringKey("language")
    val sortOption = SettingsScreenComposable.stringKey("sort_option")
    /**
     * Holds Color.toArgb() output, as written by ThemeLambda.
     */
    val themeColor = SettingsScreenComposable.intKey("theme_color")
    val themeImage = SettingsScreenComposable.intKey("theme_image")
    val reminder = SettingsScreenComposable.booleanKey("reminder")
    val onBoardingCompleted = SettingsScreenComposable.booleanKey("on_boarding_completed")
    val completionTone = SettingsScreenComposable.booleanKey("completion_tone")
    val vibrate = SettingsScreenComposable.booleanKey("vibrate")
    val categories = e_2<Set<String>>("categories")
    val categoryColors = SettingsScreenComposable.stringKey("category_colors")
    val snoozeDuration = e_2<Long>("snooze_duration")

}
