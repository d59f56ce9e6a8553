/*
 * Pairs a query string with a sort order for flow combination.
 */
package app.flows

import com.talravel.todomaster.domain.model.SortOrder

internal fun StringSortOrderPairLambda(query: String, sortOrder: SortOrder): Pair<String, SortOrder> = (query to sortOrder)
