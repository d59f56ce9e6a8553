/*
 * Holds a constraint tracker and leaves to subclasses a work spec check, a tracked value check and
 * an integer limit.
 */
package app.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec as p_2

public abstract class ConstraintController(val tracker: ConstraintTracker<Any?>) {
    public abstract fun isConstrained(workSpec: p_2): Boolean
    public abstract fun isConstraintBroken(obj: Any?): Boolean
    public abstract val limit: Int

}
