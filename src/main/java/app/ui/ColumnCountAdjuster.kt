/*
 * Moves two shared int states toward columnCount: growth loops in steps of 4, adding a column per
 * step, while shrinking takes one floored step per call.
 */
package app.ui

import androidx.compose.runtime.MutableIntState
import kotlin.math.max

fun ColumnCountAdjuster(columnCount: Int, tvHeight: MutableIntState, noOfColumns: MutableIntState) {
    if (columnCount > tvHeight.intValue) {
        // Example: height 8 and columnCount 15 loop through 12 to 16, adding two columns.
        while (tvHeight.intValue < columnCount) {
            tvHeight.intValue += 4
            noOfColumns.intValue++
        }
    } else if (columnCount < tvHeight.intValue) {
        tvHeight.intValue = max(8, tvHeight.intValue - 4)
        noOfColumns.intValue = max(2, noOfColumns.intValue - 1)
    }
}
