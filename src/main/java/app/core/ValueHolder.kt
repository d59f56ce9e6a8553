package app.core

import java.util.concurrent.atomic.AtomicReference

/** A value that a flow hands to a ValueHolder (StateFlowCollector kind 3). */
class HeldValue

/** Keeps the latest HeldValue a flow emitted in current (StateFlowCollector kind 3). */
class ValueHolder {
    val current = AtomicReference<HeldValue?>(null)
}
