/*
 * Edit transform that writes the given vibrate flag, replacing whatever value was stored before.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class VibrateLambda(private val value: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.vibrate] = value
    }
}
