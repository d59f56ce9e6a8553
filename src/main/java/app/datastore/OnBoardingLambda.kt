/*
 * Edit transform that marks onboarding as completed; it only ever writes true.
 */
package app.datastore

import androidx.datastore.preferences.core.MutablePreferences

class OnBoardingLambda: suspend (MutablePreferences) -> Unit{
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[PreferenceKeys.onBoardingCompleted] = true
    }

}
