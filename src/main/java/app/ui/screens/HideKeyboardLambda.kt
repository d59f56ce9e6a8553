package app.ui.screens

import app.ui.screens.KeyboardHolder as a_2

suspend fun HideKeyboardLambda(activity: a_2) {
    // Makes no call at all when b is null.
    activity.b?.let { it.a.D(1) }
}
