package app.datastore

import d0.b_2

class VibrateLambda(private val value: Boolean) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Writes the captured vibrate flag, which is fixed at construction.
        prefs.c(PreferenceKeys.vibrate, value)
    }
}
