// Stand-in for the runnable state of Play services' Tasks.call (obfuscated there): the task that the
// callable's result or failure completes (DispatchRunnable's kind 5).
package app.tasks

class TaskHolder(@JvmField val task: Any)
