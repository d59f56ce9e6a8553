package app.constraints

import androidx.work.impl.constraints.trackers.ConstraintTracker as f_2
import androidx.work.impl.model.WorkSpec as p_2

public abstract class ConstraintController(val tracker: f_2<Any?>) {
    public abstract fun isConstrained(workSpec: p_2): Boolean
    /**
     * Subclasses cast obj to their state type; a mismatch throws ClassCastException.
     */
    public abstract fun isConstraintBroken(obj: Any?): Boolean
    public abstract val limit: Int

}
