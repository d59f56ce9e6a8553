package app.constraints

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * What ConstraintTrackingJob takes from the stdlib's internal SuspendLambda: a suspending block of [arity] arguments
 * whose state machine (invokeSuspend) runs again when it is resumed, and whose result goes to [completion].
 */
abstract class SuspendBlock(val arity: Int, private val completion: Continuation<Any?>?) : Continuation<Any?> {
    override val context: CoroutineContext get() = completion?.context ?: EmptyCoroutineContext

    /** A fresh copy of the block for [value], resuming [continuation] when done. */
    abstract fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit>

    abstract fun invokeSuspend(result: Result<Any?>): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = runCatching { invokeSuspend(result) }
        if (outcome.getOrNull() !== COROUTINE_SUSPENDED) completion?.resumeWith(outcome)
    }
}
