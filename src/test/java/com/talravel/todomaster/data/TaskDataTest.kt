/*
 * Builds the Room database with the app's two migration steps and the task use case over its DAO,
 * then checks that a file written at schema version 3 opens with its row intact. The old table is
 * written with plain SQLite before Room first opens the file, so Room sees version 3 and runs both
 * steps in order on open.
 */
package com.talravel.todomaster.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.runBlocking
import migration.MigrationStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import repository.FontStyleRepository
import usecase.TaskRepositoryUseCase
import usecase.TaskUseCase

/** The data layer as the app's DI graph builds it: task_database, its DAOs, repositories and use cases. */
@RunWith(RobolectricTestRunner::class)
class TaskDataTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var database: TaskDatabase

    // As SwitchingProvider builds the database and ApplicationComponentImpl / SwitchingProvider the use cases.
    private fun open() = Room.databaseBuilder(context, TaskDatabase::class.java, "task_database")
        .addMigrations(MigrationStep(3, 4, 0), MigrationStep(4, 5, 1)).build().also { database = it }

    /**
     * Every TaskRepositoryUseCase wraps the same repository with one integer; TaskUseCase takes
     * twelve of them by position, so the order must follow its constructor.
     */
    private fun taskUseCase() = FontStyleRepository(database.taskDao()).let { r ->
        val u = { kind: Int -> TaskRepositoryUseCase(r, kind) }
        TaskUseCase(u(10), u(4), u(7), u(5), u(6), u(8), u(3), u(9), u(11), u(2), u(1), u(0))
    }

    @After
    fun close() = database.close()

    @Test
    fun version3DatabaseMigratesTo5() = runBlocking {
        // The databases directory is created first so the SQLite file can be opened in it.
        context.getDatabasePath("task_database").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("task_database"), null).use { db ->
            db.execSQL("CREATE TABLE `task_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, " +
                "`description` TEXT NOT NULL, `isCheck` INTEGER NOT NULL, `status` INTEGER NOT NULL, `reminder` INTEGER, " +
                "`pinned` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `creation_date` INTEGER, `due_date` INTEGER, " +
                "`color` INTEGER NOT NULL, `gradientColor` TEXT, `category` TEXT NOT NULL, `fontFamily` TEXT NOT NULL, " +
                "`fontSize` REAL NOT NULL)")
            // Values follow the column order: id 4, status 1, pinned 1, creation_date 1, color -1,
            // empty gradientColor, fontSize 16. The expected model reads these as isCompleted,
            // isPinned, creationDate 1, color -1 and an empty gradient list.
            db.execSQL("INSERT INTO task_table VALUES (4, 'Old task', '', 0, 1, NULL, 1, 0, 1, NULL, -1, '', 'Default', 'Default', 16)")
            // Marks the file as version 3, so Room's open must migrate it.
            db.version = 3
        }
        // Opening runs MigrationStep(3, 4, 0) and then MigrationStep(4, 5, 1) on the old file.
        open()
        assertEquals(TaskModel(id = 4, title = "Old task", isCompleted = true, isPinned = true, creationDate = 1L,
            color = -1, gradientColor = emptyList()), taskUseCase().getTaskById(4))
    }
}
