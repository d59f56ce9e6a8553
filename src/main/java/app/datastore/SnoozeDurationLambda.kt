/*
 * Edit transform that stores the given snooze duration as a Long, replacing any earlier stored
 * value.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SnoozeDurationLambda(private val value: Long) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.snoozeDuration] = value
    }
}
