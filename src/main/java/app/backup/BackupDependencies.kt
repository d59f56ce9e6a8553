/*
 * Groups the task database, a mutex, a coroutine scope, a dispatcher and an Android context into
 * one holder passed to the backup export job.
 */
package app.backup

import android.content.Context
import com.talravel.todomaster.data.db.TaskDatabase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex

class BackupDependencies(
    val database: TaskDatabase,
    val mutex: Mutex,
    val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher,
    val context: Context,
)
