package app.task.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SimpleSQLiteQuery
import app.dao.TaskCallable
import app.gradient.FeatureFlagSource
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.SortOrder
import kotlinx.coroutines.flow.Flow
import repository.FontStyleRepository
import java.util.concurrent.Callable

/** The app calls the task DAO by these names too. */
typealias TaskDao = TaskQueryContext
typealias NavigateBackAction = TaskQueryContext

/**
 * The task DAO, written the way Room generates one (no annotation processor runs). TaskCursorCallable
 * reads rows through its database and the converters of the gradientColor and fontStyleModel
 * columns; TaskCallable runs its entity writes. Lists are flows that Room runs again whenever
 * task_table changes.
 */
class TaskQueryContext(@JvmField val database: TaskDatabase) {
    @JvmField val featureFlagSource = FeatureFlagSource(0)
    @JvmField val fontStyleRepository = FontStyleRepository()
    val fontStyleConverter get() = fontStyleRepository
    val db get() = database
    val insertAdapter = TaskInsertAdapter(this, database)
    val updateAdapter = TaskUpdateAdapter(this, database)

    /** Inserts the task, or replaces the row with its id; gives the row id. */
    suspend fun insert(task: TaskModel) = CoroutinesRoom.execute(database, true, TaskCallable(this, task, 0)) as Long

    suspend fun update(task: TaskModel) = CoroutinesRoom.execute(database, true, TaskCallable(this, task, 1)) as Int

    suspend fun delete(task: TaskModel) = CoroutinesRoom.execute(database, true, TaskCallable(this, task, 2)) as Int

    /**
     * Deletes the task if it is still in the trash and was put there before expiryDate, and then
     * its checklist, which the trash keeps.
     */
    suspend fun deleteTrashTask(taskId: Int, expiryDate: Long) = CoroutinesRoom.execute(database, true, Callable {
        write("DELETE FROM task_table WHERE id = ? AND deletedAt < ?", taskId, expiryDate)
            .also { if (it > 0) write("DELETE FROM check_list_table WHERE taskId = ?", taskId) }
    })

    suspend fun getTaskById(taskId: Int) = CoroutinesRoom.execute(database, false, CancellationSignal(),
        TaskCursorCallable(this, query("SELECT * FROM task_table WHERE id = ?", taskId), 6)) as TaskModel?

    fun getAllTasks(sortOrder: SortOrder) = observe(1, "SELECT * FROM task_table ORDER BY " + when (sortOrder) {
        SortOrder.BY_NAME -> "title ASC"
        SortOrder.BY_NAME_DESC -> "title DESC"
        SortOrder.BY_DATE -> "creation_date ASC"
        SortOrder.BY_DATE_DESC -> "creation_date DESC"
    })

    fun getTasksByCategory(category: String) = observe(2, "SELECT * FROM task_table WHERE category = ?", category)

    fun searchTasks(query: String) = observe(4, "SELECT * FROM task_table WHERE title LIKE '%' || ? || '%' ", query)

    fun getReminderTasks() =
        observe(7, "SELECT * FROM task_table WHERE reminder IS NOT NULL ORDER BY pinned DESC, title ASC")

    fun getFavoriteTasks() = observe(8, "SELECT * FROM task_table WHERE isFavorite = 1 ORDER BY pinned DESC, title ASC")

    /** Tasks put in the trash after the cutoff time. */
    fun getDeletedTasks(cutoff: Long) =
        observe(9, "SELECT * FROM task_table WHERE deletedAt IS NOT NULL AND deletedAt > ?", cutoff)

    /** Runs one writing statement in a transaction, so that Room tells the flows of task_table. */
    fun write(sql: String, vararg args: Any): Int = database.runInTransaction(Callable {
        database.compileStatement(sql).use { SimpleSQLiteQuery.bind(it, args); it.executeUpdateDelete() }
    })

    private fun query(sql: String, vararg args: Any) =
        RoomSQLiteQuery.acquire(sql, args.size).apply { SimpleSQLiteQuery.bind(this, args) }

    @Suppress("UNCHECKED_CAST")
    private fun observe(type: Int, sql: String, vararg args: Any) = CoroutinesRoom.createFlow(database, false,
        arrayOf("task_table"), TaskCursorCallable(this, query(sql, *args), type)) as Flow<List<TaskModel>>
}
