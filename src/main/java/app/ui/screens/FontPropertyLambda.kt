/*
 * Turns a selector number into one operation on a FontProperties value. The operation either fires
 * one of its click callbacks or wraps one of its current values in a new Compose state.
 */
package app.ui.screens

import androidx.compose.runtime.mutableStateOf

import com.talravel.todomaster.domain.model.FontProperties

// Selectors 0-5 forward click callbacks; the others create state holders for the current values.
class FontPropertyLambda(
    private val properties: FontProperties,
    private val selector: Int,
) : Function0<Any> {
    /**
     * The result type is Any, so callers must cast it. Selectors 0 to 5 return whatever the
     * callback returns, and 6 to 10 return a MutableState.
     */
    override fun invoke(): Any =
        when (selector) {
            0 -> {
                properties.onCenterAlignClick.invoke()
            }

            1 -> {
                properties.onUpperCaseClick.invoke()
            }

            2 -> {
                properties.onBoldClick.invoke()
            }

            3 -> {
                properties.onItalicClick.invoke()
            }

            4 -> {
                properties.onUnderlineClick.invoke()
            }

            5 -> {
                properties.onTextColorClick.invoke()
            }

            6 -> {
                // Each call builds a new state holder seeded with the value at that moment, so two
                // calls never share a holder.
                mutableStateOf(properties.alignmentSelected)
            }

            7 -> {
                mutableStateOf(properties.isBold)
            }

            8 -> {
                mutableStateOf(properties.isItalic)
            }

            9 -> {
                mutableStateOf(properties.textColorSelected)
            }

            10 -> {
                mutableStateOf(properties.isUnderlined)
            }

            else -> {
                // Any other selector, including negative ones, falls through to the upper-case
                // state.
                mutableStateOf(properties.isUpperCase)
            }
        }
}
