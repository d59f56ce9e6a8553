/*
 * Does nothing when the holder's b is null; otherwise calls D(1) on its a.
 */
package app.ui.screens

suspend fun HideKeyboardLambda(activity: KeyboardHolder) {
    activity.b?.let { it.a.D(1) }
}
