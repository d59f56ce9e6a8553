/*
 * Edit transform that saves the chosen sort option as a plain string under the sort key.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SortOptionLambda(
    private val sortOption: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.sortOption] = sortOption
    }
}
