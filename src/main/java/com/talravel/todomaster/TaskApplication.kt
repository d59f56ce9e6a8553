package com.talravel.todomaster

import android.app.Application

import checks.LogHelper

import collections.KeyMap

import components.ComponentManager

import dagger.hilt.android.internal.managers.g_2

import app.di.ApplicationComponentImpl
import di.ComponentSupplier
import di.TaskApplicationComponent

import factories.WorkInitializer

import repository.FontStyleRepository

import workconfig.ConfigBuilder

import workers.InjectingWorkerFactory

class TaskApplication : Application(), ComponentManager {
    lateinit var workerFactory: InjectingWorkerFactory
    var isHiltInitialized = false
    val componentManager = g_2(ComponentSupplier(this))

    override fun generatedComponent(): Any = componentManager.a()

    fun initWorkManager() {
        // The factory is built only once, but super.onCreate runs on every call, so onCreate must
        // not call it again.
        if (!isHiltInitialized) {
            isHiltInitialized = true
            // Worker class name mapped to its factory
            val entries = arrayOfNulls<Any>(2)
            entries[0] = "com.talravel.todomaster.presentation.TrashCleanupWorker"
            entries[1] =
                (componentManager.a() as TaskApplicationComponent as ApplicationComponentImpl)
                    .trashCleanupWorkerProvider
            LogHelper.requireEntry("com.talravel.todomaster.presentation.TrashCleanupWorker", entries[1])
            val workerFactories = KeyMap.of(1, entries, null)
            workerFactory = InjectingWorkerFactory(workerFactories)
        }
        super.onCreate()
    }

    override fun onCreate() {
        initWorkManager()
        val builder = FontStyleRepository(8, false)
        // workerFactory is lateinit and is set by initWorkManager above; reordering these calls
        // throws.
        builder.workerFactory = workerFactory
        WorkInitializer.initialize(this, ConfigBuilder(builder))
    }
}
