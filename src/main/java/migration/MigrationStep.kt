package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** The schema steps of task_database: kind 0 (3 to 4) adds the font style of a task, kind 1 (4 to 5) the trash time. */
class MigrationStep(from: Int, to: Int, val kind: Int) : Migration(from, to) {
    override fun migrate(db: SupportSQLiteDatabase) = db.execSQL(
        if (kind == 0) "ALTER TABLE `task_table` ADD COLUMN `fontStyleModel` TEXT NOT NULL DEFAULT '{}'"
        else "ALTER TABLE `task_table` ADD COLUMN `deletedAt` INTEGER"
    )
}
