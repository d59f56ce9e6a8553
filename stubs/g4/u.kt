package g4

/**
 * Stand-in for kotlinx.coroutines' internal scope coroutine (R8 name g4.u). R completes it with a
 * proposed final state (makeCompletingOnce), which no public coroutines API exposes.
 */
abstract class u {
    abstract fun R(proposedUpdate: Any?): Any?
}
