/*
 * Edit transform that stores whether the swipe gesture is enabled, replacing any earlier stored
 * flag.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class SwipeGestureLambda(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.swipeGesture] = enabled
    }
}
