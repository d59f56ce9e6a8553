package app.backup

import android.net.Uri
import android.util.Log
import androidx.compose.ui.graphics.Color
import app.datastore.SettingsStore
import app.todo.reminder.CsvReader
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import java.io.File
import java.io.FileReader
import java.util.zip.ZipInputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import repository.FontStyleRepository

/**
 * Restores an archive that BackupExportJob wrote: tasks.csv is unzipped into a cache folder and
 * read back, each task and its checklist rows are stored under their own ids (the DAOs insert or
 * replace), and categories the settings lack are added with their colours. Errors are logged, and
 * then progress 1 is never reported, as in the export.
 */
internal class BackupImportJob(
    private val dependencies: BackupDependencies,
    private val progressListener: Function1<Float, Unit>,
    private val repository: SettingsStore,
    private val uri: Uri,
) {
    suspend fun restore() {
        dependencies.mutex.withLock {
            try {
                val cacheDir = File(dependencies.context.externalCacheDir, "restore")
                cacheDir.deleteRecursively()
                cacheDir.mkdir()
                val tasksFile = File(cacheDir, "tasks.csv")
                ZipInputStream(dependencies.context.contentResolver.openInputStream(uri)).use { zipIn ->
                    while (true) {
                        val entry = zipIn.nextEntry ?: break
                        if (entry.name == tasksFile.name) tasksFile.outputStream().use { zipIn.copyTo(it) }
                    }
                }
                val csvReader = CsvReader(FileReader(tasksFile))
                // The header row goes; the rest are grouped by task id, one row per checklist entry.
                val rowsByTask = csvReader.readAll().drop(1).groupBy { it[0] }.values
                csvReader.close()
                // The font style cell holds the adapter's JSON. Lenient, it also reads older backups,
                // written before quotes were doubled, whose JSON has lost its quotes.
                val fontStyleAdapter = FontStyleRepository().jsonMapper.adapter(FontStyleModel::class.java).lenient()
                val (categories, colors) = repository.categoriesFlow.first()
                val newCategories = LinkedHashSet(categories)
                val newColors = LinkedHashMap(colors)
                rowsByTask.forEachIndexed { index, rows ->
                    val row = rows.first()
                    val task = TaskModel(
                        id = row[0].toInt(), title = row[1], description = row[2], isCheck = row[3].toBoolean(),
                        isCompleted = row[4].toBoolean(), reminder = row[5].toLongOrNull(), isPinned = row[6].toBoolean(),
                        isFavorite = row[7].toBoolean(), creationDate = row[8].toLongOrNull(), dueDate = row[9].toLongOrNull(),
                        color = row[10].toInt(), gradientColor = row[11].takeIf { it.isNotEmpty() }?.split(",")?.map { it.toInt() },
                        category = row[12], fontFamily = row[14], fontSize = row[15].toFloat(),
                        fontStyleModel = fontStyleAdapter.fromJson(row[16]) ?: FontStyleModel(),
                    )
                    dependencies.database.taskDao().insert(task)
                    val checkLists = rows.filter { it.size > 17 }
                        .map { CheckListModel(it[17].toLong(), it[18], it[20].toLong(), it[19].toBoolean(), task.id) }
                    if (checkLists.isNotEmpty()) dependencies.database.checkListDao().insertAll(checkLists)
                    if (newCategories.add(task.category) && row[13] != "default") newColors[task.category] = Color(row[13].toInt())
                    progressListener((index + 1).toFloat() / rowsByTask.size)
                }
                if (newCategories.size != categories.size) repository.updateSettings(newCategories.toList(), newColors)
                cacheDir.deleteRecursively()
                progressListener(1f)
            } catch (ex: Exception) {
                Log.e(BackupDependencies::class.simpleName, "Import", ex)
            }
        }
    }
}
