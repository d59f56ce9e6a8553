/*
 * Wraps many unrelated deferred actions in one Runnable, picked by an integer kind, with the two
 * inputs stored untyped and cast back inside each branch. A caller builds it with a kind and
 * matching inputs and posts it to a thread, handler or executor, and run() does that work on the
 * receiving thread. The runnable keeps no state of its own beyond the three constructor values.
 * Branches that touch shared objects lock on those objects.
 */
package app.async

import android.app.job.JobParameters
import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedDispatcher
import androidx.work.impl.workers.ConstraintTrackingWorker
import androidx.core.os.HandlerCompat as AsyncHandlers
import app.components.DeferredSet
import app.components.SingleUseProvider
import com.google.android.datatransport.Priority as DeliveryPriority
import app.executors.ThreadSettings
import app.futures.CancelledResult
import app.launch.TokenStopper
import app.reporting.ForcedSenderTask
import app.startup.ContextTask
import androidx.fragment.app.strictmode.Violation as StrictModeViolation
import app.tasks.TaskHolder
import com.google.android.datatransport.runtime.TransportRuntime as DeliveryRuntime
import app.transport.EventTransport
import androidx.work.impl.utils.WorkForegroundRunnable as ForegroundTask
import androidx.work.impl.utils.SerialExecutorImpl as OrderedExecutor
import androidx.work.impl.StartStopToken as StartToken
import androidx.work.impl.WorkerWrapper as WorkRunner
import app.workerlog.ConstraintTrackingLog
import androidx.work.ListenableWorker.Result.Retry as RetryResult
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import androidx.work.impl.WorkLauncher
import androidx.core.content.res.ResourcesCompat.FontCallback
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small deferred actions; [kind] selects the action and
 * [first] and [second] hold its inputs.
 */
class DispatchRunnable(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Runnable {

    override fun run() {
        // Inputs that do not match the kind fail with a ClassCastException. Any kind outside 0 to
        // 15 falls through to the final branch.
        when (kind) {
            0 -> (first as FontCallback).onFontRetrieved(second as Typeface)
            1 -> {
                val provider = first as SingleUseProvider
                val delegate = second as ValueProvider
                // A second provide() finds a delegate already stored and throws before changing
                // anything.
                if (provider.delegate !== SingleUseProvider.EMPTY_PROVIDER) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                // The pending handler is swapped out and the delegate stored in one locked step.
                // The handler is then called outside the lock so its callback cannot hold the
                // provider's monitor.
                val handler = synchronized(provider) {
                    val pending = provider.handler
                    provider.handler = null
                    provider.delegate = delegate
                    pending
                }
                handler.handle(delegate)
            }
            2 -> {
                val set = first as DeferredSet
                val provider = second as ValueProvider
                synchronized(set) {
                    // Until values exist, providers are queued rather than resolved. Once values
                    // exist, each new provider is resolved at once under the same lock.
                    if (set.values == null) {
                        set.pendingProviders.add(provider)
                    } else {
                        set.values.add(provider.get())
                    }
                }
            }
            3 -> {
                val runner = first as WorkRunner
                val future = second as NotifyingFuture
                // This only propagates a cancellation: a runner result that is not cancelled
                // leaves the future untouched.
                if (runner.resultFuture.value is CancelledResult) {
                    future.cancel(true)
                }
            }
            4 -> {
                val settings = first as ThreadSettings
                // Priority and StrictMode policy are applied to the current thread before the task
                // runs. A null policy leaves the thread's existing policy in place.
                Process.setThreadPriority(settings.priority)
                val threadPolicy = settings.threadPolicy
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                (second as Runnable).run()
            }
            5 -> {
                val callable = first as Callable<*>
                val holder = second as TaskHolder
                // Only Exception is caught. An Error escapes run() without completing or failing
                // the task.
                try {
                    val result = callable.call()
                    (holder.task as PendingTask).complete(result)
                } catch (e: Exception) {
                    (holder.task as PendingTask).fail(e)
                }
            }
            6 -> {
                val stopper = first as TokenStopper
                val token = second as StartToken
                (stopper.launcher as WorkLauncher).stopWork(token, 3)
            }
            7 -> {
                val listeners = first as List<*>
                val tracker = second as StateTracker
                for (listener in listeners) {
                    (listener as StateListener).onStateChanged(tracker.currentState)
                }
            }
            8 -> {
                val task = first as ForegroundTask
                val future = second as CompletableResult
                // A cancelled task cancels the returned future instead of asking the worker for
                // foreground info.
                if (task.resultFuture.value !is CancelledResult) {
                    future.setFuture(task.worker.requestForegroundInfo())
                } else {
                    future.cancel(true)
                }
            }
            9 -> {
                val sender = first as ForcedSenderTask
                try {
                    val transport = sender.transport
                    val priority = DeliveryPriority.HIGHEST
                    // Only EventTransport instances are uploaded, with their context raised to
                    // HIGHEST priority. Any other transport only logs a warning, at level 5
                    // (WARN), when that tag is loggable.
                    if (transport is EventTransport) {
                        val context = transport.context.withPriority(priority)
                        DeliveryRuntime.getInstance().uploader.upload(context, 1)
                    } else {
                        val tag = "TRuntime." + "ForcedSender"
                        if (Log.isLoggable(tag, 5)) {
                            Log.w(tag, "Expected instance of `TransportImpl`, got `$transport`.")
                        }
                    }
                } catch (ignored: Exception) {
                    // Sending failures are ignored; the latch is released either way.
                }
                (second as CountDownLatch).countDown()
            }
            10 -> {
                val worker = first as ConstraintTrackingWorker
                val innerFuture = second as NotifyingFuture
                synchronized(worker.s) {
                    // The flag test and the future update share one lock, so no other holder of
                    // that lock can run between them.
                    if (worker.t_2) {
                        val future = worker.u
                        ConstraintTrackingLog.tag
                        future.set(RetryResult())
                    } else {
                        worker.u.setFuture(innerFuture)
                    }
                }
            }
            11 -> {
                val activity = first as ComponentActivity
                val dispatcher = second as OnBackPressedDispatcher
                activity.addObserverForBackInvoker(dispatcher)
            }
            12 -> {
                val violation = second as StrictModeViolation
                // The violation is logged and then rethrown, so it leaves run() on whichever
                // thread executes this.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in " + (first as String), violation)
                throw violation
            }
            13 -> {
                val command = second as Runnable
                val executor = first as OrderedExecutor
                // Running in try/finally lets the executor schedule its next command even when
                // this one throws. Here the executor is first and the command second, the reverse
                // of the final branch.
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            14 -> {
                // On API 28 and above the handler is asynchronous, so its messages are not held
                // back by synchronization barriers on the main looper.
                val handler = if (Build.VERSION.SDK_INT >= 28) {
                    AsyncHandlers.createAsync(Looper.getMainLooper())
                } else {
                    Handler(Looper.getMainLooper())
                }
                // Posts the task after a random delay of five to six seconds.
                val delay = Random().nextInt(Math.max(1000, 1))
                handler.postDelayed(ContextTask(second as Context, 2), (delay + 5000).toLong())
            }
            15 -> {
                (first as JobInfoSchedulerService).jobFinished(second as JobParameters, false)
            }
            else -> {
                // This has the same run-then-advance order as kind 13, but first is the command
                // and second the executor.
                val command = first as Runnable
                val executor = second as OrderedExecutor
                try {
                    command.run()
                } finally {
                    executor.scheduleNext()
                }
            }
        }
    }
}
