package app.async

import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.SerialExecutorImpl
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.futures.CancelledResult
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.inject.Provider

/*
 * DispatchRunnable's library names and members in the form its merged code uses them. The generic
 * library types it casts to without type arguments are named here; the members that the libraries
 * keep private (or that R8 inlined) are read through their public API, else by reflection.
 */

typealias NotifyingFuture = ListenableFuture<*>
typealias CompletableResult = SettableFuture<Any?>
typealias ValueProvider = Provider<Any?>
typealias StateListener = ConstraintListener<Any?>
typealias StateTracker = ConstraintTracker<*>
typealias PendingTask = TaskCompletionSource<Any?>

/** Hands the provider to the handler that was waiting for it (Deferred.DeferredHandler.handle), if one was. */
fun ((Provider<Any?>) -> Unit)?.handle(provider: Provider<Any?>) {
    this?.invoke(provider)
}

fun ConstraintListener<Any?>.onStateChanged(state: Any?) = onConstraintChanged(state)

val ConstraintTracker<*>.currentState: Any?
    get() = state

fun TaskCompletionSource<Any?>.complete(result: Any?) = setResult(result)

fun TaskCompletionSource<Any?>.fail(e: Exception) = setException(e)

/** The upload of one attempt, as the forced sender runs it (logAndUpdateState). */
fun Uploader.upload(context: TransportContext, attemptNumber: Int) {
    logAndUpdateState(context, attemptNumber)
}

/** The future's state as the merged code tests it: CancelledResult once cancelled (AbstractFuture's private Cancellation). */
val ListenableFuture<*>.value: Any?
    get() = if (isCancelled) CancelledResult else null

val WorkerWrapper.resultFuture: ListenableFuture<*>
    get() = privateMember(WorkerWrapper::class.java, "mWorkerResultFuture") as ListenableFuture<*>

val WorkForegroundRunnable.resultFuture: ListenableFuture<*>
    get() = future

val WorkForegroundRunnable.worker: ListenableWorker
    get() = privateMember(WorkForegroundRunnable::class.java, "mWorker") as ListenableWorker

fun ListenableWorker.requestForegroundInfo() = foregroundInfoAsync

fun SerialExecutorImpl.scheduleNext() {
    SerialExecutorImpl::class.java.getDeclaredMethod("scheduleNext").apply { isAccessible = true }.invoke(this)
}

/** ConstraintTrackingWorker's lock, "constraints unmet" flag and result future (private; R8 names s, t, u). */
val ConstraintTrackingWorker.s: Any
    get() = privateMember(ConstraintTrackingWorker::class.java, "lock")!!

val ConstraintTrackingWorker.t_2: Boolean
    get() = privateMember(ConstraintTrackingWorker::class.java, "areConstraintsUnmet") as Boolean

@Suppress("UNCHECKED_CAST")
val ConstraintTrackingWorker.u: SettableFuture<Any?>
    get() = privateMember(ConstraintTrackingWorker::class.java, "future") as SettableFuture<Any?>

/**
 * ComponentActivity's private addObserverForBackInvoker: once the activity is created, back presses
 * reach the dispatcher through the window's back-invoked dispatcher (API 33 and later).
 */
fun ComponentActivity.addObserverForBackInvoker(dispatcher: OnBackPressedDispatcher) {
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
            dispatcher.setOnBackInvokedDispatcher(onBackInvokedDispatcher)
        }
    })
}

private fun Any.privateMember(type: Class<*>, name: String): Any? =
    type.getDeclaredField(name).apply { isAccessible = true }.get(this)
