package app.constraints

import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.impl.constraints.NetworkState
import androidx.work.impl.constraints.trackers.BatteryNotLowTracker
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.model.WorkSpec

/** The tracker a ConstraintController holds: WorkManager's ConstraintTracker of any state. */
typealias AnyConstraintTracker = ConstraintTracker<Any?>

/** The battery-not-low tracker, handed on as ConstraintController's tracker (MultiConstraintController kind 1). */
@Suppress("UNCHECKED_CAST")
internal fun BatteryNotLowTracker.asAnyTracker(): AnyConstraintTracker = this as ConstraintTracker<Any?>

// WorkManager's WorkSpec, Constraints and NetworkState members under the names the R8 copies of its controllers
// (NetworkMeteredController, NetworkNotRoamingController, MultiConstraintController) read them by.
internal val WorkSpec.j: Constraints get() = constraints
internal val Constraints.a: NetworkType get() = requiredNetworkType
internal val Constraints.b: Boolean get() = requiresCharging()
internal val Constraints.d: Boolean get() = requiresBatteryNotLow()
internal val Constraints.e: Boolean get() = requiresStorageNotLow()
internal val NetworkState.a: Boolean get() = isConnected
internal val NetworkState.b: Boolean get() = isValidated
internal val NetworkState.c: Boolean get() = isMetered
internal val NetworkState.d: Boolean get() = isNotRoaming
