/*
 * Turns pager state reads into a snapshot flow and hands each emitted value to the callback until
 * cancelled.
 */
package app.ui2

import androidx.compose.runtime.snapshotFlow
import app.ui.StateFlowCollector
import androidx.compose.foundation.pager.PagerState as r_2

suspend fun collectSnapshotState(source: r_2, collector: (Any?) -> Unit) {
    snapshotFlow(CurrentPageReader(source, 0))
        .collect(StateFlowCollector(collector, 1))
}
