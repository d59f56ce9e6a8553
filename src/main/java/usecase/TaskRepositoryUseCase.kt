package usecase

import app.task.dao.TaskQueryContext
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.SortOrder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import repository.FontStyleRepository
import java.util.concurrent.TimeUnit

/**
 * The twelve task use cases in one class (the app's build merged them); kind says which one it is
 * (see TaskUseCase), and each calls the task DAO of its repository.
 */
class TaskRepositoryUseCase(val repository: FontStyleRepository, val kind: Int) : Flow<List<TaskModel>> {
    val dao get() = repository.dao as TaskQueryContext

    /** updateTask (4) and deleteTask (7) give the rows changed; addTask and saveTask, the row id. */
    suspend operator fun invoke(task: TaskModel): Long = when (kind) {
        4 -> dao.update(task).toLong()
        7 -> dao.delete(task).toLong()
        else -> dao.insert(task)
    }

    /** getSortedTasks (5). */
    operator fun invoke(sortOrder: SortOrder) = dao.getAllTasks(sortOrder)

    /** categoryTasks (6) takes a category name; searchTasks (8), a part of the title. */
    operator fun invoke(text: String) = if (kind == 6) dao.getTasksByCategory(text) else dao.searchTasks(text)

    /** getTaskById (0). */
    suspend operator fun invoke(taskId: Int) = dao.getTaskById(taskId)

    /** deleteTrashTask (1). */
    suspend operator fun invoke(taskId: Int, expiryDate: Long) = dao.deleteTrashTask(taskId, expiryDate)

    /** deletedTasks (3: trashed in the last 10 days), reminderTasks (9) and favoriteTasks (2) are flows. */
    override suspend fun collect(collector: FlowCollector<List<TaskModel>>) = when (kind) {
        3 -> dao.getDeletedTasks(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10))
        9 -> dao.getReminderTasks()
        else -> dao.getFavoriteTasks()
    }.collect(collector)
}
