package app.util

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.task.dao.SessionLifecycleClient
import com.talravel.todomaster.data.model.CheckListModel
import java.util.concurrent.Callable

/**
 * The checklist DAO's read: the check_list_table rows that the query selects, in cursor order. The
 * query goes back to Room's pool afterwards. kind is the number the callers pass (7).
 */
class QueryCallable(val kind: Int, val dao: SessionLifecycleClient, val query: RoomSQLiteQuery) :
    Callable<List<CheckListModel>> {
    override fun call(): List<CheckListModel> = try {
        query(dao.db, query, false, null).use { cursor ->
            val id = getColumnIndexOrThrow(cursor, "id")
            val value = getColumnIndexOrThrow(cursor, "value")
            val uid = getColumnIndexOrThrow(cursor, "uid")
            val checked = getColumnIndexOrThrow(cursor, "checked")
            val taskId = getColumnIndexOrThrow(cursor, "taskId")
            val items = ArrayList<CheckListModel>(cursor.count)
            while (cursor.moveToNext()) {
                items.add(CheckListModel(cursor.getLong(id), cursor.getString(value), cursor.getLong(uid),
                    cursor.getInt(checked) != 0, cursor.getInt(taskId)))
            }
            items
        }
    } finally {
        query.release()
    }
}
