/*
 * On resume, the result is stored and PreferenceFlowCollector's emit is started again with a null
 * value and this object as completion. The context is the wrapped continuation's or empty.
 */
package app.datastore

import app.flows.PreferenceFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class EmitContinuation5(val flow: PreferenceFlowCollector, val continuation: Continuation<Any?>?) : Continuation<Any?> {
    override val context get() = continuation?.context ?: EmptyCoroutineContext
    override fun resumeWith(result: Result<Any?>) { invokeSuspend(result) }
    var result: Any? = null
    var label = 0
    fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the top bit keeps the state in the low bits: label 4 becomes -2147483644, and
        // repeating it changes nothing.
        this.label = label or Integer.MIN_VALUE
        return flow::emit.startCoroutineUninterceptedOrReturn(null, this)
    }
}
