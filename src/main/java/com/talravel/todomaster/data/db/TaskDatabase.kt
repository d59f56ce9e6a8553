/*
 * Abstract Room database that exposes two DAO accessors; TaskDatabase_Impl provides the concrete
 * database and builds each DAO lazily.
 */
package com.talravel.todomaster.data.db

import androidx.compose.runtime.internal.StabilityInferred
import androidx.room.RoomDatabase
import dao.NavigateBackAction
import app.task.dao.SessionLifecycleClient

@StabilityInferred(parameters = 0)
abstract class TaskDatabase: RoomDatabase() {
    abstract fun taskDao(): NavigateBackAction
    abstract fun checkListDao(): SessionLifecycleClient
}
