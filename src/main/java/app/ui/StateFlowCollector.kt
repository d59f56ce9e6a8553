/*
 * Feeds each value a flow emits into a target whose type depends on kind. The target is a
 * MutableFloatState, an Int callback, an ObjectRef that ends the collection after one value, or a
 * ValueHolder. DismissStateEffect uses kind 0 to copy the swipe offset into a float state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui

import androidx.compose.runtime.MutableFloatState
import app.core.HeldValue
import app.core.ValueHolder
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlin.jvm.internal.Ref

class StateFlowCollector(
    val target: Any,
    val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (this.kind) {
            0 -> {
                // Any Number is accepted: for example, an Int 3 is stored as 3.0f.
                val floatValue = (value as Number).toFloat()
                (this.target as MutableFloatState).floatValue = floatValue
            }
            1 -> {
                val intValue = (value as Number).toInt()
                (this.target as (Int) -> Unit).invoke(intValue)
            }
            2 -> {
                // Keeps the value and stops the collection after it
                (this.target as Ref.ObjectRef<Any?>).element = value
                throw AbortFlowException(this)
            }
            else -> {
                val heldValue = value as HeldValue
                (this.target as ValueHolder).current.set(heldValue)
            }
        }
    }
}
