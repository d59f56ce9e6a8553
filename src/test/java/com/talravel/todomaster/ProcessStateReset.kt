package com.talravel.todomaster

import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Robolectric starts TaskApplication for every test in one process, and its onCreate initializes
 * WorkManager, whose instance is process-wide; after each test the instance is dropped, as a new
 * process would start without one. So is the settings DataStore that SettingsStore's companion
 * holds (it would keep the last test's files and values).
 */
class ProcessStateReset : ShadowProvider {
    override fun reset(classTracker: ClassTracker) {
        val type = (classTracker as ClassLoader).loadClass("androidx.work.impl.WorkManagerImpl")
        for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
            type.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
        }
        val delegate = classTracker.loadClass("app.datastore.SettingsStore").getDeclaredField("dataStore\$delegate")
            .apply { isAccessible = true }.get(null)
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
    }

    override fun getProvidedPackageNames() = emptyArray<String>()

    override fun getShadows() = emptyList<Map.Entry<String, String>>()
}
