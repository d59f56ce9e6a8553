/*
 * Streams favorite tasks into the view model. The Room flow reruns the query whenever task_table
 * changes. Each result goes to ViewModelCollector branch 4, which drops tasks with deletedAt set.
 */
package app.flows

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.task.dao.TaskCursorCallable
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class ObserveFavoriteTasksJob(val viewModel: TaskViewModel)
{
    suspend fun run()
    {
        val repository = viewModel.taskUseCase.favoriteTasks
        val dao = repository.dao
        // Pinned tasks come first, then titles in ascending order, and the query binds 0
        // arguments.
        val query = RoomSQLiteQuery
            .acquire("SELECT * FROM task_table WHERE isFavorite = 1 ORDER BY pinned DESC, title ASC", 0)
        val tableNames = arrayOf("task_table")
        val callable = TaskCursorCallable(dao, query, 8)
        val flowResult = CoroutinesRoom.createFlow(
            dao.database,
            false,
            tableNames,
            callable
        )
        flowResult.collect(ViewModelCollector(viewModel, 4))
    }
}
