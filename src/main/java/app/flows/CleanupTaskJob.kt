/*
 * Cancels the task's expiration-cleanup work, then deletes the task and its check lists. Before
 * the delete it loads the task's check-list rows into the view model's checkListItems, which
 * DeleteTaskJob.restoreTask later reads to re-add them.
 */
package app.flows

import android.content.Context
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.work.WorkManager
import app.dao.CheckListDaoImpl
import app.util.QueryCallable
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CleanupTaskJob(
    private val context: Context,
    private val task: TaskModel,
    private val viewModel: TaskViewModel
) {
    suspend fun cleanupTask() {
        val taskId = task.id
        val workManager = WorkManager.getInstance(context)
        // The name is built from the task id, so only this task's unique work is cancelled.
        val workName = "TaskExpirationCleanup_$taskId"
        workManager.cancelUniqueWork(workName)
        val checkListDao = viewModel.checkListUseCase.getCheckLists.repository.dao as CheckListDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM check_list_table WHERE taskId = ?", 1)
        query.bindLong(1, task.id.toLong())
        val cancellationSignal = CancellationSignal()
        val callable = QueryCallable(7, checkListDao, query)
        @Suppress("UNCHECKED_CAST")
        viewModel.checkListItems = CoroutinesRoom.execute(checkListDao.db, false, cancellationSignal, callable) as List<CheckListModel>
        // This runs after the query so the snapshot still holds the rows; reversing the steps
        // would store an empty list.
        viewModel.checkListUseCase.deleteCheckList.deleteByTaskId(task.id.toLong())
        viewModel.taskUseCase.deleteTask(task)
    }
}
