package app.datastore

import app.flows.PreferenceFlowCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(val flow: PreferenceFlowCollector, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    var result: Any? = null
    var label = 0
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit lets emit tell a resumption from a fresh call; low bits keep the
        // state.
        this.label = label or Integer.MIN_VALUE
        return flow.emit(null, this)
    }
}
