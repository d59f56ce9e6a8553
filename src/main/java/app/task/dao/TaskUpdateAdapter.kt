/*
 * Writes a changed TaskModel back over its task_table row for Room updates, setting all 17 columns
 * and finding the row by id. Values are converted the same way as for inserts: booleans as 1 or 0,
 * null times as NULL, the gradient list as one comma string and the font style as Moshi JSON.
 */
package app.task.dao

import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.squareup.moshi.Moshi as JsonMapper
import com.squareup.moshi.internal.Util
import repository.FontStyleRepository
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

class TaskUpdateAdapter(val converters: NavigateBackAction, database: TaskDatabase)
    : EntityDeletionOrUpdateAdapter<TaskModel>(database) {
        override fun createQuery(): String {
            // OR REPLACE means a UNIQUE clash caused by the new values deletes the other row
            // instead of failing the update.
            return "UPDATE OR REPLACE `task_table` SET `id` = ?," +
                    "`title` = ?," +
                    "`description` = ?," +
                    "`isCheck` = ?," +
                    "`status` = ?," +
                    "`reminder` = ?," +
                    "`pinned` = ?," +
                    "`isFavorite` = ?," +
                    "`creation_date` = ?," +
                    "`due_date` = ?," +
                    "`color` = ?," +
                    "`gradientColor` = ?," +
                    "`category` = ?," +
                    "`fontFamily` = ?," +
                    "`fontSize` = ?," +
                    "`fontStyleModel` = ?," +
                    "`deletedAt` = ? WHERE `id` = ?"
        }

        override fun bind(statement: SqlStatement, entity: TaskModel) {

            // The id is bound here as a SET value and again at 18 for WHERE, so the key is
            // rewritten with the value it already has.
            statement.bindLong(1, entity.id.toLong())
            statement.bindString(2, entity.title)
            statement.bindString(3, entity.description)
            val check = (if (entity.isCheck) 1 else 0).toLong()
            statement.bindLong(4, check)
            // isCompleted is stored in the status column.
            val completed = (if (entity.isCompleted) 1 else 0).toLong()
            statement.bindLong(5, completed)
            // Explicit NULLs keep a reused statement from carrying the previous entity's value at
            // indexes 6, 9, 10 and 17.
            entity.reminder?.let {
                statement.bindLong(6, it)
            }?: run {
                statement.bindNull(6)
            }

            val pinned = (if (entity.isPinned) 1 else 0).toLong()
            statement.bindLong(7, pinned)
            val favorite = (if (entity.isFavorite) 1 else 0).toLong()
            statement.bindLong(8, favorite)
            entity.creationDate?.let {
                statement.bindLong(9, it)
            }?: run {
                statement.bindNull(9)
            }

            entity.dueDate?.let {
                statement.bindLong(10, it)
            }?: run {
                statement.bindNull(10)
            }

            statement.bindLong(11, entity.color.toLong())
            // Null or empty gives an empty string; a list of 1 and 2 gives 1,2.
            val s = if (entity.gradientColor.isNullOrEmpty()) {
                ""
            }else {
                entity.gradientColor.joinToString(",")
            }

            statement.bindString(12, s)
            statement.bindString(13, entity.category)
            statement.bindString(14, entity.fontFamily)
            statement.bindDouble(15, entity.fontSize.toDouble())
            val fontStyleModel = entity.fontStyleModel
            // The mapper is found through converters and asked for a FontStyleModel adapter on
            // every bind.
            val fontStyleRepository = converters.fontStyleConverter as FontStyleRepository
            val fontStyleJson = (fontStyleRepository.jsonMapper as JsonMapper)
                .adapter<FontStyleModel>(FontStyleModel::class.java, Util.NO_ANNOTATIONS, null)
                .toJson(fontStyleModel)
            statement.bindString(16, fontStyleJson)
            entity.deletedAt?.let {
                statement.bindLong(17, it)
            }?: run {
                statement.bindNull(17)
            }

            // A model whose id has no row matches nothing in WHERE, so the update changes no row.
            statement.bindLong(18, entity.id.toLong())
        }
}
