package app.ui.screens

import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * HideKeyboardLambda's compiled form: the effect's holder of the screen's keyboard controller (b,
 * null where the screen has none), whose a.D(1) is the controller's hide().
 */
class KeyboardHolder(val b: SoftwareKeyboardController?)

val SoftwareKeyboardController.a: SoftwareKeyboardController get() = this

/** Hides the soft keyboard; [flags] is the compiled call's constant, which hide() does not take. */
@Suppress("UNUSED_PARAMETER")
fun SoftwareKeyboardController.D(flags: Int) = hide()
