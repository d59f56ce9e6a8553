package app.constraints

import Q0.f_2
import S0.p_2

public abstract class ConstraintController(val tracker: f_2) {
    public abstract fun isConstrained(workSpec: p_2): Boolean
    /**
     * Subclasses cast obj to their state type; a mismatch throws ClassCastException.
     */
    public abstract fun isConstraintBroken(obj: Any?): Boolean
    public abstract val limit: Int

}
