package app.constraints

import app.ui.ClickActionHandler
import d4.q
import d4.s_2
import J0.t
import Q0.g_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Registers a listener on the controller's tracker for the producer scope, then suspends in q.a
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
                synchronized(tracker.c) {
                    // add returns false for a listener already registered, so it is not notified
                    // twice.
                    if (tracker.d.add(listener)) {
                        // Only the first listener reads the initial state and calls c(); later
                        // ones reuse the cached e.
                        if (tracker.d.size == 1) {
                            tracker.e = tracker.a()
                            t.d().a(g_2.a, tracker.javaClass.simpleName + ": initial state = " + tracker.e)
                            tracker.c()
                        }
                        // Done inside the lock, so the new listener sees the current state before
                        // any later change.
                        listener.a(tracker.e)
                    }
                }
                val onClose = ClickActionHandler(16, controller, listener)
                // Set before the call so a resumption takes branch 1.
                label = 1
                if (q.a(producer, onClose, this) === COROUTINE_SUSPENDED) {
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
