package app.constraints

import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.ConstraintsState
import kotlinx.coroutines.channels.ProducerScope

/** A controller's tracking flow: the producer scope of a constraint tracker's listener, as ConstraintTrackingJob opens it. */
typealias AnyProducerScope = ProducerScope<Any?>

/**
 * WorkManager's listener for one tracking flow (ConstraintTrackingJob): each state the tracker reports is sent as met, or
 * as not met with the controller's stop reason ([ConstraintController.limit]).
 */
class TrackerListener(val controller: ConstraintController, val scope: AnyProducerScope) : ConstraintListener<Any?> {
    override fun onConstraintChanged(value: Any?) {
        scope.trySend(
            if (controller.isConstraintBroken(value)) ConstraintsState.ConstraintsNotMet(controller.limit)
            else ConstraintsState.ConstraintsMet
        )
    }
}
