/*
 * Each call returns a new mutable state holding the given text size, so it can serve as a state
 * factory.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.TextUnit

class TextUnitStateLambda(private val textSize: TextUnit) : Function0<MutableState<TextUnit>> {
    override fun invoke(): MutableState<TextUnit> {
        return mutableStateOf(textSize)
    }
}
