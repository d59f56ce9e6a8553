/*
 * Streams tasks deleted within the last ten days into the view model. A bound Room query on
 * task_table becomes a flow that runs again whenever that table changes. Each result goes to a
 * collector that holds the view model.
 */
package app.flows

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.task.dao.TaskCursorCallable
import app.task.dao.TaskDao
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.util.concurrent.TimeUnit

class LoadDeletedTasks(private val viewModel: TaskViewModel) {

    suspend operator fun invoke() {

        val deletedTasks = viewModel.taskUseCase.deletedTasks

        // Only tasks deleted within the last 10 days
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)
        val dao = deletedTasks.repository.dao as TaskDao
        val query = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE deletedAt IS NOT NULL AND deletedAt > ?", 1)
        // The query's single placeholder takes the cutoff, which is now minus 864,000,000 ms.
        query.bindLong(1, cutoff)
        CoroutinesRoom.createFlow(dao.database, false, arrayOf("task_table"), TaskCursorCallable(dao, query, 9))
            .collect(ViewModelCollector(viewModel, 7))
    }
}
