// Stand-in for WorkManager's TimeLimiter (2.10, later than the 2.9.1 here; its launcher is private): it
// stops a work's start token through its launcher when the time is up (DispatchRunnable's kind 6).
package app.launch

class TokenStopper(@JvmField val launcher: Any)
