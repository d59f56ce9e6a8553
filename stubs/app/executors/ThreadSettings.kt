// Stand-in for the thread settings of Firebase's CustomThreadFactory (private there): the priority and
// StrictMode thread policy that DispatchRunnable's kind 4 applies before it runs a task.
package app.executors

import android.os.StrictMode

class ThreadSettings(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
