/*
 * Reverses a task deletion. It cancels the task's pending cleanup work, writes the task back,
 * restores its check lists from the view model's snapshot, and removes it from the trash flow.
 * checkListItems must be filled first, as CleanupTaskJob does; restoreTask clears it at the end,
 * so a second call re-adds no check lists.
 */
package app.flows

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.work.WorkManager
import app.dao.TaskCallable
import app.dao.TaskDaoImpl
import app.events.TaskEvent
import com.talravel.todomaster.data.model.InvalidTaskException
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class DeleteTaskJob(
    private val context: Context,
    private val task: TaskModel,
    private val viewModel: TaskViewModel
) {
    /**
     * Re-inserts the task and re-adds the check lists snapshotted in checkListItems, then drops
     * the task from the trash list.
     */
    suspend fun restoreTask() {
        val taskId = task.id
        val workManager = WorkManager.getInstance(context)
        // This is the same per-task work name that CleanupTaskJob cancels.
        val workName = "TaskExpirationCleanup_$taskId"
        workManager.cancelUniqueWork(workName)
        val addTask = viewModel.taskUseCase.addTask
        // Re-insert the task with its last field cleared
        val taskToRestore = task.copy(deletedAt = null)
        // The title check throws before any database write, but after the cleanup work has already
        // been cancelled.
        if (taskToRestore.title.isEmpty()) {
            throw InvalidTaskException("The title can't be empty.")
        }
        val taskDao = addTask.repository.dao as TaskDaoImpl
        CoroutinesRoom.execute(taskDao.db, true, TaskCallable(taskDao, taskToRestore, 0))
        val deletedCheckLists = viewModel.checkListItems
        if (deletedCheckLists != null) {
            // Each row's taskId is reset to task.id so the restored rows point at this task; a
            // null snapshot skips all check-list steps.
            val updatedCheckLists = deletedCheckLists.map { it.copy(taskId = task.id) }
            viewModel.checkListUseCase.addCheckLists(updatedCheckLists)
            viewModel._checkListItems.clear()
            viewModel._checkListItems.addAll(deletedCheckLists)
            viewModel.checkListItemsByTask[task.id] = deletedCheckLists
        }
        val currentPendingTasks = viewModel.deletedTasksFlow
        // Drop the task from the trash list
        val filteredTasks = currentPendingTasks.value.filter { it.id != task.id }
        // If the task was not in the trash list, the filter leaves the list's contents unchanged.
        currentPendingTasks.value = filteredTasks
        viewModel._tasks.trySend(TaskEvent(task))
        // The snapshot is cleared last, after the restored lists have been copied into the view
        // model's state.
        viewModel.checkListItems = null
    }
}
