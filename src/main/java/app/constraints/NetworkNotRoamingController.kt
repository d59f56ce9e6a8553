/*
 * Network constraint with limit 7: a work spec needs it only when the network type it holds is
 * exactly NOT_ROAMING. A tracked value is cast to a network state and breaks the constraint when
 * flag a or flag d is false.
 */
package app.constraints

import androidx.work.Logger
import androidx.work.NetworkType as u
import app.constraints.AnyConstraintTracker as f_2
import androidx.work.impl.model.WorkSpec as p_2
import androidx.work.impl.constraints.NetworkState as d_2

public final class NetworkNotRoamingController(tracker: f_2) : ConstraintController(tracker) {
    override val limit: Int = 7

    override fun isConstrained(workSpec: p_2): Boolean {
        return workSpec.j.a == u.NOT_ROAMING
    }

    override fun isConstraintBroken(obj: Any?): Boolean {
        // A value that is not a network state, null included, throws here.
        val state = obj as d_2
        return !state.a || !state.d
    }

    companion object {
        init {
            Logger.tagWithPrefix("NetworkNotRoamingCtrlr")
        }
    }

}
