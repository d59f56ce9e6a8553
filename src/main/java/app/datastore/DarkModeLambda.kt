package app.datastore

import d0.b_2

class DarkModeLambda(private val dark: Boolean) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Sets darkMode to the captured flag whenever this edit runs.
        prefs.c(PreferenceKeys.darkMode, dark)
    }
}
