/*
 * Usable as a DataStore edit transform that stores whether the completion tone is on, replacing
 * any earlier value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class CompletionToneLambda(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.completionTone] = enabled
    }
}
