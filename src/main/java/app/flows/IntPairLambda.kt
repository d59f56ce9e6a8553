/*
 * Builds a Pair from two Ints, used as a combine transform.
 */
package app.flows

internal fun IntPairLambda(first: Int, second: Int): Pair<Int, Int> = (first to second)
