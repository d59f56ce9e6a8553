package app.ui2

import androidx.compose.runtime.snapshotFlow
import app.ui.StateFlowCollector
import l1.r_2

/**
 * Suspends until cancelled, passing each new snapshot-derived value to collector.
 */
suspend fun collectSnapshotState(source: r_2, collector: (Any?) -> Unit) {
    snapshotFlow(NavigateBackAction(source, 0))
        .collect(StateFlowCollector(collector, 1))
}
