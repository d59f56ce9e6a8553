/*
 * Checks one constraint, chosen by an integer kind fixed at construction, against its tracker. The
 * battery-not-low constructor fixes kind 1 and limit 5, and the other public one derives the limit
 * from the kind. Both checks branch on the same kind, so the tracker must deliver network states
 * for kinds 2 and 3 and Booleans for every other kind, or the cast throws.
 */
package app.constraints

import androidx.work.NetworkType as u
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker as a_2
import app.constraints.AnyConstraintTracker as f_2
import androidx.work.impl.model.WorkSpec as p_2
import android.os.Build
import androidx.work.impl.constraints.NetworkState as d_2

class MultiConstraintController private constructor(tracker: f_2, i: Int, override val limit: Int) : ConstraintController(tracker) {

    /**
     * Kinds 2 and 3 get limit 7, kind 4 gets 9, and any other kind gets 6.
     */
    constructor(tracker: f_2, i: Int) : this(tracker, i, when (i) {
        2, 3 -> 7
        4 -> 9
        else -> 6
    })

    constructor(tracker: a_2) : this(tracker, 1, 5)

    /** The battery-not-low tracker as ConstraintController's tracker. */
    private constructor(tracker: a_2, i: Int, limit: Int) : this(tracker.asAnyTracker(), i, limit)

    // Selects which constraint this controller checks
    val kind: Int = i

    override fun isConstrained(workSpec: p_2): Boolean {
        return when (kind) {
            0 -> workSpec.j.b
            1 -> workSpec.j.d
            2 -> workSpec.j.a == u.CONNECTED
            3 -> {
                val state = workSpec.j.a
                // TEMPORARILY_UNMETERED counts only from API level 30 on; below that only
                // UNMETERED matches.
                state == u.UNMETERED || (Build.VERSION.SDK_INT >= 30 && state == u.TEMPORARILY_UNMETERED)
            }
            else -> workSpec.j.e
        }
    }

    override fun isConstraintBroken(obj: Any?): Boolean {
        return when (kind) {
            0, 1 -> !(obj as Boolean)
            2 -> {
                val state = (obj as d_2)
                !state.a || !state.b
            }
            3 -> {
                val state = (obj as d_2)
                !state.a || state.c
            }
            else -> !(obj as Boolean)
        }
    }
}
