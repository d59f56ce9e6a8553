package common

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task

/** The step that SessionLifecycleClient chains after each submitted one: it drops the result (kind 6). */
class ResultDiscarder(val kind: Int) : Continuation<Any?, Any?> {
    override fun then(task: Task<Any?>): Any? = null
}
