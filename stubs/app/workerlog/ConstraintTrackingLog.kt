// Stand-in for ConstraintTrackingWorker's log tag (a private top-level value of WorkManager), which
// DispatchRunnable's kind 10 reads.
package app.workerlog

import androidx.work.Logger

object ConstraintTrackingLog {
    @JvmField
    val tag: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")
}
