package b4

/**
 * Stand-in for kotlinx.coroutines' internal job-state helpers (R8 name b4.J_2): e is the state
 * that means "completing, waiting for children", n unboxes a final state (the states here are
 * never boxed).
 */
object J_2 {
    val e = Any()

    fun n(state: Any?): Any? = state
}
