/*
 * Adapts a callback over Any? to arguments of several shapes: invoke unpacks its argument by kind
 * and forwards it. It returns Unit except in the last branch.
 */
package app.ui

import androidx.compose.ui.focus.FocusState
import app.model.ValueBox

class BooleanCallbackAdapter(
    val callback: (Any?) -> Any?,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0, 1, 2, 3 -> {
                val b = p1 as Boolean
                this.callback(b)
                return Unit
            }
            4 -> {
                val focusState = p1 as FocusState
                val b = focusState.isFocused
                this.callback(b)
                return Unit
            }
            5 -> {
                val s = p1 as String
                this.callback(s)
                return Unit
            }
            else -> {
                // Any other kind passes the number as an Int and returns the value from the
                // ValueBox the callback gives back.
                val integer = (p1 as Number).toInt()
                val box = this.callback(integer) as ValueBox
                return box.value
            }
        }
    }
}
