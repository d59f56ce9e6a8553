package app.datastore

import d0.b_2

class SortOptionLambda(
    private val sortOption: String,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Stores the sort option string unchanged; unknown values are not rejected here.
        prefs.c(PreferenceKeys.sortOption, sortOption)
    }
}
