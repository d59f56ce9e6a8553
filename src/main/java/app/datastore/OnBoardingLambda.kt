package app.datastore

import d0.b_2

class OnBoardingLambda: suspend (b_2) -> Unit{
    override suspend fun invoke(prefs: b_2) {
        // Only ever sets the flag to true; nothing here resets it.
        prefs.c(PreferenceKeys.onBoardingCompleted, true)
    }

}
