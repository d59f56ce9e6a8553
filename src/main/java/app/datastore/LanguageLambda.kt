package app.datastore

import d0.b_2

class LanguageLambda(
    private val language: String,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Stores the language string unchanged, with no validation or normalization here.
        prefs.c(PreferenceKeys.language, language)
    }
}
