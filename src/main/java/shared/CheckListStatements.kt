package shared

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.talravel.todomaster.data.model.CheckListModel
import java.util.concurrent.Callable

// The checklist DAO's statements (SessionLifecycleClient built from a TaskDatabase). kind is the
// number the DAO passes for each; BatchWriteTask binds the entities itself.

/** Inserts a checklist item; an id of 0 gets a new one, another id replaces that row. */
class RecordInsertAdapter(database: RoomDatabase, val kind: Int) : EntityInsertionAdapter<Any?>(database) {
    override fun createQuery() =
        "INSERT OR REPLACE INTO `check_list_table` (`id`,`value`,`uid`,`checked`,`taskId`) VALUES (nullif(?, 0),?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        val item = entity as CheckListModel
        statement.bindLong(1, item.id)
        statement.bindString(2, item.value)
        statement.bindLong(3, item.uid)
        statement.bindLong(4, if (item.checked) 1 else 0)
        statement.bindLong(5, item.taskId.toLong())
    }
}

/** Updates the row of a checklist item by its id. */
class RecordUpdateAdapter(database: RoomDatabase, val kind: Int) : EntityDeletionOrUpdateAdapter<Any?>(database) {
    private val columns = RecordInsertAdapter(database, kind)

    override fun createQuery() =
        "UPDATE OR ABORT `check_list_table` SET `id` = ?,`value` = ?,`uid` = ?,`checked` = ?,`taskId` = ? WHERE `id` = ?"

    public override fun bind(statement: SupportSQLiteStatement, entity: Any?) {
        columns.bind(statement, entity)
        statement.bindLong(6, (entity as CheckListModel).id)
    }
}

/** Deletes the checklist of a task. */
class RecordQuery(val database: RoomDatabase, val kind: Int) : SharedSQLiteStatement(database) {
    override fun createQuery() = "DELETE FROM check_list_table WHERE taskId = ?"

    fun delete(taskId: Long): Int {
        val statement = acquire()
        try {
            statement.bindLong(1, taskId)
            return database.runInTransaction(Callable { statement.executeUpdateDelete() })
        } finally {
            release(statement)
        }
    }
}
