/*
 * Edit transform that writes the reminder flag passed in, overwriting whatever value was stored
 * before.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class ReminderLambda(
    private val value: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.reminder] = value
    }
}
