/*
 * Two modes that select a weekly or a monthly calendar layout.
 */
package com.talravel.todomaster.domain.model

enum class CalenderViewMode {
    WEEKLY, MONTHLY
}
