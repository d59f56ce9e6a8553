/*
 * Streams tasks that have a reminder, pinned first and then by title. Room reruns the query on
 * each task_table change, and ViewModelCollector branch 3 stores the tasks without deletedAt in
 * tasksFlow.
 */
package app.flows

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import app.task.dao.TaskCursorCallable
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class ObserveReminderTasksJob(val viewModel: TaskViewModel) {
    suspend fun run() {
        val dao = viewModel.taskUseCase.reminderTasks.dao
        val sqSqlQuery = RoomSQLiteQuery.acquire("SELECT * FROM task_table WHERE reminder IS NOT NULL ORDER BY pinned DESC, title ASC", 0)
        val tableNames = arrayOf("task_table")
        val taskCursorCallable = TaskCursorCallable(dao, sqSqlQuery, 7)
        CoroutinesRoom.createFlow(
            dao.database,
            false,
            tableNames,
            taskCursorCallable
        ).collect(ViewModelCollector(viewModel, 3))
    }
}
