package app.constraints

import J0.t
import J0.u
import Q0.f_2
import S0.p_2
import O0.d_2

public final class NetworkNotRoamingController(tracker: f_2) : ConstraintController(tracker) {
    override val limit: Int = 7

    override fun isConstrained(workSpec: p_2): Boolean {
        // Only work specs that require a non-roaming network are checked.
        return workSpec.j.a == u.NOT_ROAMING
    }

    override fun isConstraintBroken(obj: Any?): Boolean {
        val state = obj as d_2
        // Broken whenever state.a or state.d is false.
        return !state.a || !state.d
    }

    companion object {
        init {
            t.f("NetworkNotRoamingCtrlr")
        }
    }

}
