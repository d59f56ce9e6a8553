/*
 * Exports every task and its checklist entries to a CSV file in an external cache folder, then
 * zips that folder's files into the document at the given Uri. All work runs while holding the
 * shared mutex, so only one holder of that lock proceeds at a time. Tasks come from one read of a
 * Room query flow, checklists are fetched per task and joined into rows, and font styles are
 * written as JSON. Progress is reported as a fraction after each task, starting at 0 and ending
 * with 1 only if nothing throws.
 */
package app.backup

import android.net.Uri
import android.os.CancellationSignal
import android.util.Log
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import app.datastore.SettingsStore
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.query.QueryCallable
import app.task.dao.TaskCursorCallable
import app.todo.reminder.CsvWriter
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import repository.FontStyleRepository

internal class BackupExportJob(
    private val dependencies: BackupDependencies,
    private val progressListener: Function1<Float, Unit>,
    private val repository: SettingsStore,
    private val uri: Uri,
) {
    suspend fun export() {
        // Suspends until the lock is free and releases it when the block ends, even if an
        // exception escapes.
        dependencies.mutex.withLock {
            try {
                // Starts from an empty folder because every file in it is zipped later, so
                // leftovers from an earlier run would otherwise end up in the archive.
                val cacheDir = File(dependencies.context.externalCacheDir, "backup")
                if (cacheDir.exists()) {
                    cacheDir.deleteRecursively()
                }
                cacheDir.mkdir()
                val tasksFile = File(cacheDir, "tasks.csv")
                val csvWriter = CsvWriter(FileWriter(tasksFile))
                // The header has 21 columns: 17 task fields followed by 4 checklist fields.
                csvWriter.writeLine(arrayOf(
                    "ID",
                    "Title",
                    "Description",
                    "IsCheck",
                    "Completed",
                    "Reminder",
                    "Pin",
                    "Favorites",
                    "CreationDate",
                    "DueDate",
                    "Color",
                    "Gradient_Color",
                    "Category",
                    "Category_Color",
                    "FontFamily",
                    "FontSize",
                    "FontStyleModel",
                    "Checklist_ID",
                    "Checklist_Value",
                    "Checklist_Checked",
                    "Checklist_UID",
                ))
                // Takes only the current value of the categories flow. If it is not a Pair, or its
                // second element is not a Map, the cast throws and the catch block ends the
                // export.
                val settings = repository.categoriesFlow.first()
                val categoryMap = (settings as Pair<*, *>).second as Map<String, Color>
                // Turns each task's font style into the JSON string written under FontStyleModel.
                val fontStyleAdapter = FontStyleRepository().jsonMapper.adapter(FontStyleModel::class.java)
                val taskDao = dependencies.database.taskDao()
                val tasksQuery = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE title LIKE '%' || ? || '%' ORDER BY pinned DESC,title ASC", 1)
                // Binding an empty string makes the pattern '%%', which matches every non-null
                // title, so all tasks are read, pinned ones first, then by title.
                tasksQuery.bindString(1, "")
                // first() keeps only the first emission, a snapshot of the table at that moment,
                // so changes made during the export are not seen.
                val allTasks = CoroutinesRoom.createFlow(
                    taskDao.db,
                    false,
                    arrayOf("task_table"),
                    TaskCursorCallable(taskDao, tasksQuery, 0),
                ).first() as List<TaskModel>
                // With 4 tasks the listener sees 0, 0.25, 0.5, 0.75, 1 and then 1 again at the
                // end. With no tasks the loop is skipped and it sees 0, then 1.
                val taskCount = allTasks.size
                var processed = 0
                var progress = 0f
                progressListener(progress)
                for (task in allTasks) {
                    val checkListDao = dependencies.database.checkListDao()
                    val checkListQuery = RoomSQLiteQuery.acquire("SELECT * FROM check_list_table WHERE taskId = ?", 1)
                    // Checklist entries are looked up one task at a time by task id, and the Int
                    // id is widened to Long for binding.
                    checkListQuery.bindLong(1, task.id.toLong())
                    // Runs the query once as a suspending call rather than as an observable flow.
                    val checkLists = CoroutinesRoom.execute(
                        checkListDao.db,
                        false,
                        CancellationSignal(),
                        QueryCallable(7, checkListDao, checkListQuery),
                    )
                    // If toJson returns null, the !! below throws and the catch block ends the
                    // export.
                    val styleJson = fontStyleAdapter.toJson(task.fontStyleModel)
                    // The category colour is written as a signed decimal ARGB int. For example,
                    // opaque red 0xFFFF0000 becomes -65536. Categories missing from the map are
                    // written as "default".
                    val category = (categoryMap[task.category])?.toArgb()?.toString() ?: "default"
                    // Null fields become empty strings, and gradient colours are joined with
                    // commas, so [1, 2] becomes "1,2".
                    val baseRow = arrayOf(
                        task.id.toString(),
                        task.title,
                        task.description,
                        task.isCheck.toString(),
                        task.isCompleted.toString(),
                        task.reminder?.toString() ?: "",
                        task.isPinned.toString(),
                        task.isFavorite.toString(),
                        task.creationDate?.toString() ?: "",
                        task.dueDate?.toString() ?: "",
                        task.color.toString(),
                        task.gradientColor?.joinToString(separator = ",", transform = IntToStringMapper.INT_TO_STRING) ?: "",
                        task.category,
                        category,
                        task.fontFamily,
                        task.fontSize.toString(),
                        styleJson!!,
                    )
                    // One row per checklist entry; tasks without checklist get a single shorter row
                    if (checkLists.isNotEmpty()) {
                        // Each entry repeats all 17 task columns and appends its 4 checklist
                        // columns, so a task with 3 entries gives 3 rows of 21 fields.
                        for (checklist in checkLists) {
                            val row = baseRow.plus(
                                arrayOf(
                                    checklist.id.toString(),
                                    checklist.value,
                                    checklist.checked.toString(),
                                    checklist.uid.toString(),
                                )
                            )
                            csvWriter.writeLine(row)
                        }
                    } else {
                        csvWriter.writeLine(baseRow)
                    }
                    // The pre-increment counts this task before dividing, so the last task yields
                    // taskCount / taskCount = 1.
                    progress = (++processed).toFloat() / taskCount
                    // Waits 600 ms per task, so exporting 10 tasks takes at least 6 seconds.
                    delay(600L)
                    progressListener(progress)
                }
                // Closes the writer before the folder is read for zipping.
                csvWriter.close()
                // Pack every file of the cache directory into the target archive
                ZipOutputStream(
                    BufferedOutputStream(dependencies.context.contentResolver.openOutputStream(uri))
                ).use { zipOut ->
                    cacheDir.listFiles()?.forEach { file ->
                        val entry = ZipEntry(file.name)
                        // Entries are named by bare file name, so the archive is flat, and each
                        // entry is closed before the next one starts.
                        zipOut.putNextEntry(entry)
                        FileInputStream(file).use { it.copyTo(zipOut) }
                        zipOut.closeEntry()
                    }
                }
                // The folder is removed only after the archive is written. On failure this step is
                // skipped, and the next run deletes the folder at its start.
                cacheDir.deleteRecursively()
                // Reports completion explicitly, which also covers the case of zero tasks.
                progressListener(1f)
            } catch (ex: Exception) {
                // Logs under the tag BackupDependencies and swallows the error, so export()
                // returns normally without sending the final 1.
                Log.e(BackupDependencies::class.simpleName, "Export", ex)
            }
        }
    }
}
