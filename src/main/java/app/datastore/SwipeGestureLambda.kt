package app.datastore

import d0.b_2

class SwipeGestureLambda(
    private val enabled: Boolean,
) : suspend (b_2) -> Unit {
    override suspend fun invoke(prefs: b_2) {
        // Writes the captured swipe-gesture flag to swipeGesture each time it runs.
        prefs.c(PreferenceKeys.swipeGesture, enabled)
    }
}
