package b4

/**
 * Stand-in for kotlinx.coroutines' internal CompletedExceptionally (R8 name b4.r_2): a coroutine
 * state that holds the failure a.
 */
class r_2(val a: Throwable, val handled: Boolean)
