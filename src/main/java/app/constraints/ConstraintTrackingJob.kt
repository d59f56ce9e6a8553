package app.constraints

import app.ui.ClickActionHandler
import app.constraints.AnyProducerScope as s_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import app.constraints.SuspendBlock as SuspendLambda
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.awaitClose

/**
 * Registers a listener on the controller's tracker for the producer scope, then suspends in awaitClose
 * until it returns.
 */
class ConstraintTrackingJob(val controller: ConstraintController, continuation: Continuation<Any?>?) :
    SuspendLambda(2, continuation), Function2<Any?, Any?, Any?> {

    var label = 0
    var scope: Any? = null

    override fun create(value: Any?, continuation: Continuation<*>): Continuation<Unit> {
        // Each invocation gets a fresh job at label 0 holding its own scope.
        val job = ConstraintTrackingJob(controller, continuation as Continuation<Any?>)
        job.scope = value
        return job
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as s_2, p2 as Continuation<*>) as ConstraintTrackingJob).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (label) {
            0 -> {
                result.getOrThrow()
                val producer = scope as s_2
                val listener = TrackerListener(controller, producer)
                val tracker = controller.tracker
                // Register the listener; the first one starts tracking
                // add returns false for a listener already registered, so it is not notified
                // twice.
                // Done inside the lock, so the new listener sees the current state before
                // any later change.
                tracker.addListener(listener)
                val onClose = ClickActionHandler(16, controller, listener)
                // Set before the call so a resumption takes branch 1.
                label = 1
                if ((suspend { producer.awaitClose(onClose) }).startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            // Rethrows any failure delivered on resumption.
            1 -> result.getOrThrow()
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }

}
