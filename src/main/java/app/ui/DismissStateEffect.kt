package app.ui

import androidx.compose.material.DismissState
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import app.common.ClickHandler
import kotlin.jvm.internal.Ref

/**
 * Suspends while collecting, and writes each number from the dismiss state into offsetState as a
 * Float.
 */
suspend fun DismissStateEffect(
    dismissState: DismissState,
    offsetState: MutableFloatState,
) {
    val flow = snapshotFlow(
        ClickHandler(dismissState, 2)
    )
    val collector = StateFlowCollector(
        target = offsetState,
        kind = 0
    )
    val ref = Ref.IntRef()
    flow.collect(
        e4.t(ref, 1, collector)
    )
}
