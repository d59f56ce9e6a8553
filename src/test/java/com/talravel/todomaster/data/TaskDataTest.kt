package com.talravel.todomaster.data

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.talravel.todomaster.domain.model.SortOrder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import migration.MigrationStep
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import repository.FontStyleRepository
import usecase.CheckListRepositoryUseCase
import usecase.CheckListUseCase
import usecase.TaskRepositoryUseCase
import usecase.TaskUseCase
import java.util.concurrent.TimeUnit

/** The data layer as the app's DI graph builds it: task_database, its DAOs, repositories and use cases. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskDataTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var database: TaskDatabase

    // As SwitchingProvider builds the database and ApplicationComponentImpl / SwitchingProvider the use cases.
    private fun open() = Room.databaseBuilder(context, TaskDatabase::class.java, "task_database")
        .addMigrations(MigrationStep(3, 4, 0), MigrationStep(4, 5, 1)).build().also { database = it }

    private fun taskUseCase() = FontStyleRepository(database.taskDao()).let { r ->
        val u = { kind: Int -> TaskRepositoryUseCase(r, kind) }
        TaskUseCase(u(10), u(4), u(7), u(5), u(6), u(8), u(3), u(9), u(11), u(2), u(1), u(0))
    }

    private fun checkListUseCase() = FontStyleRepository(database.checkListDao()).let { r ->
        CheckListUseCase(CheckListRepositoryUseCase(r, 2), CheckListRepositoryUseCase(r, 3),
            CheckListRepositoryUseCase(r, 0), CheckListRepositoryUseCase(r, 1))
    }

    @After
    fun close() = database.close()

    @Test
    fun savedTaskAndChecklistReadBack() = runBlocking {
        open()
        val tasks = taskUseCase()
        val checkLists = checkListUseCase()
        val task = TaskModel(title = "Buy milk", description = "2 litres", isCheck = true, reminder = 5L,
            creationDate = 1L, dueDate = 9L, color = -65536, gradientColor = listOf(-1, -256), category = "Home",
            fontFamily = "Serif", fontSize = 20f, fontStyleModel = FontStyleModel(isBold = true, isUpperCase = true))
        val id = tasks.addTask(task).toInt()
        checkLists.addCheckLists(listOf(CheckListModel(value = "Milk", uid = 1, taskId = id),
            CheckListModel(value = "Bread", uid = 2, taskId = id)))

        assertEquals(task.copy(id = id), tasks.getTaskById(id))
        val items = checkLists.getCheckLists.findByTaskId(id)
        assertEquals(listOf("Milk", "Bread"), items.map { it.value })
        checkLists.updateCheckLists(listOf(items[0].copy(checked = true)))
        assertEquals(listOf(true, false), checkLists.getCheckLists.findByTaskId(id).map { it.checked })

        tasks.updateTask(task.copy(id = id, isCompleted = true))
        assertEquals(true, tasks.getTaskById(id)?.isCompleted)
        checkLists.deleteCheckList.deleteByTaskId(id.toLong())
        tasks.deleteTask(task.copy(id = id))
        assertNull(tasks.getTaskById(id))
        assertEquals(emptyList<CheckListModel>(), checkLists.getCheckLists.findByTaskId(id))
    }

    @Test
    fun listsSortSearchFilterAndTrash() = runBlocking {
        open()
        val tasks = taskUseCase()
        val milk = TaskModel(title = "Buy milk", creationDate = 2L, category = "Home", isFavorite = true)
        val report = TaskModel(title = "Write report", creationDate = 3L, category = "Work", reminder = 7L)
        val call = TaskModel(title = "Call Ann", creationDate = 1L, category = "Work")
        // A list being collected hears of each write (Room's invalidation tracker).
        val sizes = Channel<Int>(Channel.UNLIMITED)
        val watcher = launch(Dispatchers.Default) { tasks.allTasks.collect { sizes.send(it.size) } }
        assertEquals(0, sizes.receive())
        val ids = listOf(milk, report, call).map { tasks.addTask(it).toInt() }
        withTimeout(5000) { while (sizes.receive() < 3) continue }
        watcher.cancel()
        suspend fun titles(flow: kotlinx.coroutines.flow.Flow<List<TaskModel>>) = flow.first().map { it.title }

        assertEquals(listOf("Buy milk", "Call Ann", "Write report"), titles(tasks.getSortedTasks(SortOrder.BY_NAME)))
        assertEquals(listOf("Write report", "Call Ann", "Buy milk"), titles(tasks.getSortedTasks(SortOrder.BY_NAME_DESC)))
        assertEquals(listOf("Call Ann", "Buy milk", "Write report"), titles(tasks.getSortedTasks(SortOrder.BY_DATE)))
        assertEquals(listOf("Write report", "Buy milk", "Call Ann"), titles(tasks.allTasks))
        assertEquals(listOf("Buy milk"), titles(tasks.searchTasks("MILK")))
        assertEquals(listOf("Write report", "Call Ann"), titles(tasks.categoryTasks("Work")))
        assertEquals(listOf("Write report"), titles(tasks.reminderTasks))
        assertEquals(listOf("Buy milk"), titles(tasks.favoriteTasks))

        // Trash: within 10 days a task is among the deleted ones; the purge spares a restored task.
        val now = System.currentTimeMillis()
        tasks.saveTask(milk.copy(id = ids[0], deletedAt = now))
        tasks.saveTask(call.copy(id = ids[2], deletedAt = now - TimeUnit.DAYS.toMillis(11)))
        assertEquals(listOf("Buy milk"), titles(tasks.deletedTasks))
        tasks.deleteTrashTask(ids[1], now + TimeUnit.DAYS.toMillis(10))
        tasks.deleteTrashTask(ids[0], now + TimeUnit.DAYS.toMillis(10))
        assertEquals(listOf("Write report", "Call Ann"), titles(tasks.allTasks))
    }

    @Test
    fun version3DatabaseMigratesTo5() = runBlocking {
        context.getDatabasePath("task_database").parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("task_database"), null).use { db ->
            db.execSQL("CREATE TABLE `task_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, " +
                "`description` TEXT NOT NULL, `isCheck` INTEGER NOT NULL, `status` INTEGER NOT NULL, `reminder` INTEGER, " +
                "`pinned` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `creation_date` INTEGER, `due_date` INTEGER, " +
                "`color` INTEGER NOT NULL, `gradientColor` TEXT, `category` TEXT NOT NULL, `fontFamily` TEXT NOT NULL, " +
                "`fontSize` REAL NOT NULL)")
            db.execSQL("INSERT INTO task_table VALUES (4, 'Old task', '', 0, 1, NULL, 1, 0, 1, NULL, -1, '', 'Default', 'Default', 16)")
            db.version = 3
        }
        open()
        assertEquals(TaskModel(id = 4, title = "Old task", isCompleted = true, isPinned = true, creationDate = 1L,
            color = -1, gradientColor = emptyList()), taskUseCase().getTaskById(4))
    }
}
