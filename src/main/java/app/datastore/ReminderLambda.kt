package app.datastore

import d0.b_2

class ReminderLambda(
    private val value: Boolean,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Writes the captured reminder flag, the same value on every invocation.
        prefs.c(PreferenceKeys.reminder, value)
    }
}
