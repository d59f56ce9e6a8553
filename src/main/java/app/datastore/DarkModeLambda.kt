/*
 * Edit transform that writes the given dark-mode flag, replacing any stored value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class DarkModeLambda(private val dark: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.darkMode] = dark
    }
}
