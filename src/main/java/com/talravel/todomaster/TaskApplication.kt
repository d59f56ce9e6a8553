/*
 * Supplies Hilt's application component and initializes WorkManager by hand with a Hilt worker
 * factory. onCreate calls initWorkManager. That method builds, once, a one-entry map from the
 * trash cleanup worker's class name to its factory provider. It turns the map into the worker
 * factory and then calls Application.onCreate. Afterwards onCreate initializes WorkManager with
 * that factory.
 */
package com.talravel.todomaster

import android.app.Application

import checks.CollectPreconditions

import collections.KeyMap

import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.hilt.work.WorkerAssistedFactory
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager

import dagger.hilt.android.internal.managers.ApplicationComponentManager

import app.di.ApplicationComponentImpl
import di.ComponentSupplier
import di.TaskApplicationComponent

import androidx.work.WorkManager

import androidx.hilt.work.HiltWorkerFactory as InjectingWorkerFactory

class TaskApplication : Application(), GeneratedComponentManager<Any> {
    lateinit var workerFactory: InjectingWorkerFactory
    /**
     * Guards the factory build; a repeat call skips it but still calls super.onCreate.
     */
    var isHiltInitialized = false
    val componentManager = ApplicationComponentManager(ComponentSupplier(this))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    fun initWorkManager() {
        if (!isHiltInitialized) {
            isHiltInitialized = true
            // Worker class name mapped to its factory
            val entries = arrayOfNulls<Any>(2)
            entries[0] = "com.talravel.todomaster.presentation.TrashCleanupWorker"
            entries[1] =
                (componentManager.generatedComponent() as TaskApplicationComponent as ApplicationComponentImpl)
                    .hiltWorkerFactoryProvider
            // Throws if the provider is null, naming the worker key.
            CollectPreconditions.checkEntryNotNull("com.talravel.todomaster.presentation.TrashCleanupWorker", entries[1])
            val workerFactories = KeyMap.of<javax.inject.Provider<WorkerAssistedFactory<*>>>(1, entries, null)
            workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(workerFactories)
        }
        // Runs from here, so Application.onCreate completes before WorkManager is initialized.
        super.onCreate()
    }

    override fun onCreate() {
        initWorkManager()
        val builder = Configuration.Builder()
        // workerFactory is lateinit; initWorkManager above must have assigned it, or this read
        // throws.
        builder.setWorkerFactory(workerFactory)
        WorkManager.initialize(this, builder.build())
    }
}
