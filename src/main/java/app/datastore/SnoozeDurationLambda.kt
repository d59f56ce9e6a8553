package app.datastore

import d0.b_2

class SnoozeDurationLambda(private val value: Long) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Stored as a Long under snoozeDuration, with no unit conversion here.
        prefs.c(PreferenceKeys.snoozeDuration, value)
    }
}
