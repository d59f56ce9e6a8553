/*
 * Checks the backup export and import on a Robolectric in-memory database. Each test writes rows,
 * sends them through exportClearAndRestore, and compares what the restore put back with what was
 * written. The archive never touches disk: the shadow content resolver serves a byte buffer for
 * the test's uri, first as the export's output and then as the import's input.
 */
package app.backup

import android.app.Application
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.datastore.SettingsStore
import com.talravel.todomaster.data.db.TaskDatabase
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.FontStyleModel
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.sync.Mutex
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Settings backup: the archive that the export writes restores the same tasks, checklists and categories. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackupRoundTripTest {
    /**
     * A Robolectric application context, so the shadow content resolver and Room both work without
     * a device.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Exports the database to an archive, clears its tables and restores them from that archive, as the
     * settings screen's export and import do. Gives the last progress of the export and of the import.
     */
    private suspend fun exportClearAndRestore(dependencies: BackupDependencies, store: SettingsStore, name: String): Pair<Float, Float> {
        // Each test passes its own name, so the streams registered for one uri do not mix with
        // another's.
        val uri = Uri.parse("content://backup/$name")
        val archive = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(uri, archive)
        var exported = 0f
        // The callback keeps only the last value, so exported holds the final progress, which a
        // full export reports as 1f.
        BackupExportJob(dependencies, { exported = it }, store, uri).export()

        // Only the tables are cleared, not the settings store, so every row the asserts find must
        // come from the archive.
        dependencies.database.clearAllTables()
        // The input stream has to be registered after the export, because it holds a copy of the
        // bytes written up to that point.
        shadowOf(context.contentResolver).registerInputStream(uri, ByteArrayInputStream(archive.toByteArray()))
        var restored = 0f
        BackupImportJob(dependencies, { restored = it }, store, uri).restore()
        return exported to restored
    }

    @Test
    fun exportedTasksAndChecklistsAreRestored() = runBlocking {
        // Main-thread queries are allowed because runBlocking runs the DAO calls on the test
        // thread.
        val db = Room.inMemoryDatabaseBuilder(context, TaskDatabase::class.java).allowMainThreadQueries().build()
        val store = SettingsStore(context)
        val dependencies = BackupDependencies(db, Mutex(), this, Dispatchers.IO, context)
        // The task's id 3 matches the last argument of the checklist item (its taskId). The item's
        // arguments follow the column order id, value, uid, checked, taskId, so it is id 5 with
        // uid 9.
        val task = TaskModel(id = 3, title = "Buy milk", category = "Shopping", gradientColor = listOf(-1, -16776961),
            creationDate = 1_700_000_000_000L, fontStyleModel = FontStyleModel(isBold = true, isUpperCase = true))
        val item = CheckListModel(5, "Two litres", 9, true, 3)
        db.taskDao().insert(task)
        db.checkListDao().insertAll(listOf(item))
        // Both the export and the import reported full progress.
        assertEquals(1f to 1f, exportClearAndRestore(dependencies, store, "tasks.zip"))
        assertEquals(task, db.taskDao().getTaskById(3))
        assertEquals(listOf(item), db.checkListDao().findByTaskId(3))
        // The restore adds the task's category to the store, so the first emission's list contains
        // Shopping.
        assertTrue("Shopping" in store.categoriesFlow.first().first)
        db.close()
    }

    /** Text with quotes, ';' and line breaks comes back as it was saved. */
    @Test
    fun quotesSemicolonsAndLineBreaksAreRestored() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(context, TaskDatabase::class.java).allowMainThreadQueries().build()
        val store = SettingsStore(context)
        val dependencies = BackupDependencies(db, Mutex(), this, Dispatchers.IO, context)
        // Double quotes and ';' in the title, a line break in the description and ';' in the
        // category.
        val task = TaskModel(id = 4, title = "Call \"Bob\"; then Ann", description = "Ask about:\n- the keys", category = "Home; garden",
            gradientColor = listOf(-1))
        val item = CheckListModel(6, "Milk; eggs", 2, false, 4)
        db.taskDao().insert(task)
        db.checkListDao().insertAll(listOf(item))
        // Only the import's final progress is checked here.
        assertEquals(1f, exportClearAndRestore(dependencies, store, "quotes.zip").second)
        assertEquals(task, db.taskDao().getTaskById(4))
        assertEquals(listOf(item), db.checkListDao().findByTaskId(4))
        db.close()
    }
}
