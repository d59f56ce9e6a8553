/*
 * Mutable check-list item where every field has a default except taskId, which each caller must
 * supply.
 */
package com.talravel.todomaster.data.model

import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
data class CheckListModel(
    var id: Long = 0L,
    var value: String = "",
    var uid: Long = 0L,
    var checked: Boolean = false,
    var taskId: Int
)
