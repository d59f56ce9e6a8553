/*
 * Edit transform that stores the given language string under the language key, replacing the
 * earlier one.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class LanguageLambda(
    private val language: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.language] = language
    }
}
