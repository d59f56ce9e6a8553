/*
 * Lists the task sort orders: by name or date, each also descending.
 */
package com.talravel.todomaster.domain.model

enum class SortOrder {
    BY_NAME,
    BY_NAME_DESC,
    BY_DATE,
    BY_DATE_DESC,
}
