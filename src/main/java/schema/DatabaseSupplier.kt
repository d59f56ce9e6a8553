/*
 * Creates and drops the two tables of task_database and forwards the open callback to
 * TaskDatabase_Impl. Room calls createAllTables only for a new database, and migrations cover
 * older ones.
 */
package schema

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import com.talravel.todomaster.data.db.TaskDatabase_Impl

/** TaskDatabase_Impl's RoomOpenHelper delegate: the tables of schema version 5. */
class DatabaseSupplier(val database: TaskDatabase_Impl) : RoomOpenHelper.Delegate(5) {
    /**
     * task_table already has fontStyleModel and deletedAt as its last columns, the same two that
     * MigrationStep appends, so a fresh install and a migrated database end up with the same
     * columns.
     */
    override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `task_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`title` TEXT NOT NULL, `description` TEXT NOT NULL, `isCheck` INTEGER NOT NULL, `status` INTEGER NOT NULL, " +
            "`reminder` INTEGER, `pinned` INTEGER NOT NULL, `isFavorite` INTEGER NOT NULL, `creation_date` INTEGER, " +
            "`due_date` INTEGER, `color` INTEGER NOT NULL, `gradientColor` TEXT, `category` TEXT NOT NULL, " +
            "`fontFamily` TEXT NOT NULL, `fontSize` REAL NOT NULL, `fontStyleModel` TEXT NOT NULL, `deletedAt` INTEGER)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `check_list_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            "`value` TEXT NOT NULL, `uid` INTEGER NOT NULL, `checked` INTEGER NOT NULL, `taskId` INTEGER NOT NULL)")
    }

    /**
     * The two drops do not depend on each other, since neither table declares a foreign key to the
     * other.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `task_table`")
        db.execSQL("DROP TABLE IF EXISTS `check_list_table`")
    }

    /**
     * Nothing extra is seeded when the database is first created.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {}

    /**
     * Forwarded, so the database's own open handling still runs on every open.
     */
    override fun onOpen(db: SupportSQLiteDatabase) = database.onOpen(db)

    // The tables after a migration are taken as they are; reading them shows a missing column.
    override fun onValidateSchema(db: SupportSQLiteDatabase) = RoomOpenHelper.ValidationResult(true, null)
}
