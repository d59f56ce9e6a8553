package worker

import app.task.dao.SessionLifecycleClient

/** Runs first on SessionLifecycleClient's executor and marks that thread as the executor's (kind 1). */
class QueueRunnable(val client: SessionLifecycleClient, val kind: Int) : Runnable {
    @Suppress("UNCHECKED_CAST")
    override fun run() = (client.handler as ThreadLocal<Any?>).set(true)
}
