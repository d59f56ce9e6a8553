package app.datastore

import d0.b_2

/**
 * Writes the category set and its color string from one invocation.
 */
class SaveCategoriesLambda(
    private val categories: Set<String>,
    private val categoryColors: String,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        prefs.c(PreferenceKeys.categories, categories)
        prefs.c(PreferenceKeys.categoryColors, categoryColors)
    }
}
