/*
 * Concrete Room database that creates the SQLite open helper, tracks changes to task_table and
 * check_list_table, and hands out one lazily built instance of each DAO. The opened database
 * reaches onOpen, which stores it and starts invalidation tracking. clearAllTables empties both
 * tables inside one transaction.
 */
package com.talravel.todomaster.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.NavigateBackAction
import app.task.dao.SessionLifecycleClient
import java.util.Collections
import schema.DatabaseSupplier

class TaskDatabase_Impl : TaskDatabase() {
    /**
     * Each DAO is created on first access and reused afterwards. The default lazy mode
     * synchronizes that first creation across threads.
     */
    private val _taskDao: Lazy<NavigateBackAction> = lazy {
        NavigateBackAction(this)
    }

    private val _checkListDao: Lazy<SessionLifecycleClient> = lazy {
        SessionLifecycleClient(this)
    }

    /**
     * Only the two table names are tracked; the empty maps mean there are no shadow tables and no
     * views to follow.
     */
    override fun createInvalidationTracker(): InvalidationTracker = InvalidationTracker(this,
        HashMap<String, String>(0), HashMap<String, Set<String>>(0), "task_table", "check_list_table")

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // RoomOpenHelper takes the two hashes as the schema identity. If the stored identity
        // matches neither, opening fails rather than running against a mismatched schema.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, DatabaseSupplier(this),
            "f8a04aaad5921092146f146e06cb3ca7", "ff59ac7b2899344033b6fca818314882")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
                SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        // The configured factory builds the helper, so the underlying SQLite implementation comes
        // from the Room configuration.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
            List<Migration> {
        // The list stays empty whatever specs are passed in, so no auto-migrations are ever
        // registered.
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Both DAO classes are listed with empty converter lists, so Room has no converter
        // instances to supply to them.
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(SessionLifecycleClient::class.java, Collections.emptyList())
        _typeConvertersMap.put(NavigateBackAction::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet()
        return _autoMigrationSpecsSet
    }

    override fun taskDao(): NavigateBackAction = _taskDao.value

    override fun checkListDao(): SessionLifecycleClient = _checkListDao.value

    override fun clearAllTables() = runInTransaction {
        // Both deletes share one transaction, so a failure rolls back and no table is left half
        // cleared.
        openHelper.writableDatabase.execSQL("DELETE FROM `task_table`")
        openHelper.writableDatabase.execSQL("DELETE FROM `check_list_table`")
    }

    /** DatabaseSupplier hands the opened database on here, to RoomDatabase's protected members. */
    fun onOpen(db: SupportSQLiteDatabase) {
        // The opened database is stored in RoomDatabase's field first, then tracking is set up on
        // that same connection.
        mDatabase = db
        internalInitInvalidationTracker(db)
    }
}
