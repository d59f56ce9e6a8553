/*
 * Edit transform that writes the category set and the category color string in one edit, so both
 * keys change together.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SaveCategoriesLambda(
    private val categories: Set<String>,
    private val categoryColors: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.categories] = categories
        prefs[PreferenceKeys.categoryColors] = categoryColors
    }
}
