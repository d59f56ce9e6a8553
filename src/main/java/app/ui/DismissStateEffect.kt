@file:OptIn(ExperimentalMaterialApi::class)

package app.ui

import androidx.compose.material.DismissState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.snapshotFlow
import app.common.ClickHandler
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * Suspends while collecting, and writes each number from the dismiss state into offsetState as a
 * Float.
 * The first value (the offset at rest when the effect starts) is skipped, as Flow.drop(1) does:
 * ref counts the values skipped.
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
        FlowCollector { if (ref.element >= 1) collector.emit(it) else ref.element++ }
    )
}
