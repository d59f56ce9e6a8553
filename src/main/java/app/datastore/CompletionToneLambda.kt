package app.datastore

import d0.b_2

/**
 * Captures the flag at construction; each invocation writes that same value.
 */
class CompletionToneLambda(private val enabled: Boolean) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        prefs.c(PreferenceKeys.completionTone, enabled)
    }
}
