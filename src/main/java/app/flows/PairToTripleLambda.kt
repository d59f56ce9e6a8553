/*
 * Builds a Triple from a pair and a count, casting the pair's elements to Ints when mode is 0 and
 * to String and SortOrder otherwise.
 */
package app.flows

import com.talravel.todomaster.domain.model.SortOrder

internal fun PairToTripleLambda(mode: Int, pair: Pair<*, *>, count: Int): Any = when (mode) { 0 -> Triple(pair.first as Int, pair.second as Int, count); else -> Triple(pair.first as String, pair.second as SortOrder, count) }
