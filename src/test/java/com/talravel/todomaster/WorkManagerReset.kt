package com.talravel.todomaster

import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric starts TaskApplication for every test in one process, and its onCreate initializes
 * WorkManager, whose instance is process-wide; after each test the instance is dropped, as a new
 * process would start without one.
 */
class WorkManagerReset : ShadowProvider {
    override fun reset(classTracker: ClassTracker) {
        val type = (classTracker as ClassLoader).loadClass("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
    }

    override fun getProvidedPackageNames() = emptyArray<String>()

    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
