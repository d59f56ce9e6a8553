/*
 * Turns a TaskModel into one task_table row for Room inserts: Room takes the SQL from createQuery
 * and calls bind for each entity. Booleans become 1 or 0, and null timestamps become SQL NULL. The
 * gradient list is joined into one comma string, and the font style is stored as JSON from the
 * Moshi mapper reached through converters.
 */
package app.task.dao

import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import com.squareup.moshi.Moshi as JsonMapper
import com.squareup.moshi.internal.Util
import repository.FontStyleRepository
import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement as SqlStatement

/**
 * Binds a TaskModel into a 17-column INSERT OR REPLACE on task_table. The placeholder order in
 * createQuery must match the indexes 1 to 17 used in bind.
 */
class TaskInsertAdapter(val converters: NavigateBackAction, database: TaskDatabase)
    : EntityInsertionAdapter<TaskModel>(database) {
        override fun createQuery(): String {
            // nullif(?, 0) turns an id of 0 into NULL, which lets an INTEGER PRIMARY KEY column
            // pick a new id. Any other id is written as given, and OR REPLACE overwrites a row
            // that already holds it.
            return "INSERT OR REPLACE INTO `task_table` (`id`," +
                    "`title`," +
                    "`description`," +
                    "`isCheck`," +
                    "`status`," +
                    "`reminder`," +
                    "`pinned`," +
                    "`isFavorite`," +
                    "`creation_date`," +
                    "`due_date`," +
                    "`color`," +
                    "`gradientColor`," +
                    "`category`," +
                    "`fontFamily`," +
                    "`fontSize`," +
                    "`fontStyleModel`," +
                    "`deletedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
        }

        override fun bind(statement: SqlStatement, model: TaskModel) {
            statement.bindLong(1, model.id.toLong())

            statement.bindString(2, model.title)

            statement.bindString(3, model.description)

            val check = if (model.isCheck) 1 else 0
            statement.bindLong(4, check.toLong())

            // isCompleted goes into the status column, not a column of its own name.
            val completed = if (model.isCompleted) 1 else 0
            statement.bindLong(5, completed.toLong())

            // Nulls are bound explicitly because SQLite keeps a statement's old bindings across
            // runs, so a skipped index could carry the previous entity's value.
            model.reminder?.let {
                statement.bindLong(6, it)
            }?: run {
                statement.bindNull(6)
            }

            val pinned = if (model.isPinned) 1 else 0
            statement.bindLong(7, pinned.toLong())

            val favorite = if (model.isFavorite) 1 else 0
            statement.bindLong(8, favorite.toLong())

            model.creationDate?.let {
                statement.bindLong(9, it)
            }?: run {
                statement.bindNull(9)
            }

            model.dueDate?.let {
                statement.bindLong(10, it)
            }?: run {
                statement.bindNull(10)
            }

            statement.bindLong(11, model.color.toLong())

            // Null and empty lists both store an empty string; a list of 1 and 2 stores 1,2.
            val s = if (!model.gradientColor.isNullOrEmpty()) model.gradientColor.joinToString(",")
            else {
                ""
            }

            statement.bindString(12, s)

            statement.bindString(13, model.category)

            statement.bindString(14, model.fontFamily)

            statement.bindDouble(15, model.fontSize.toDouble())

            val fontStyleModel = model.fontStyleModel
            val fontStyleRepository = converters.fontStyleConverter as FontStyleRepository
            // A Moshi adapter for FontStyleModel is fetched from the mapper for every row, and its
            // JSON text is stored in column 16.
            val fontStyleJson = (fontStyleRepository.jsonMapper as JsonMapper)
                .adapter<FontStyleModel>(FontStyleModel::class.java, Util.NO_ANNOTATIONS, null)
                .toJson(fontStyleModel)
            statement.bindString(16, fontStyleJson)

            model.deletedAt?.let {
                statement.bindLong(17, it)
            }?: run {
                statement.bindNull(17)
            }
        }
}
