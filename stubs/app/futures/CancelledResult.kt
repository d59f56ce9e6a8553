// Stand-in for the cancelled state of WorkManager's AbstractFuture (its private Cancellation): what a
// cancelled future holds, as DispatchRunnable's kinds 3 and 8 test it.
package app.futures

object CancelledResult
