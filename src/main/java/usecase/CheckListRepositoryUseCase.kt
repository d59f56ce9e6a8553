package usecase

import app.task.dao.SessionLifecycleClient
import com.talravel.todomaster.data.model.CheckListModel
import repository.FontStyleRepository

/**
 * The four checklist use cases in one class (the app's build merged them); kind says which one it
 * is (see CheckListUseCase), and each calls the checklist DAO of its repository.
 */
class CheckListRepositoryUseCase(val repository: FontStyleRepository, val kind: Int) {
    val dao get() = repository.dao as SessionLifecycleClient

    /** addCheckLists (2) inserts the items; updateCheckLists (3) writes them over their rows. */
    suspend operator fun invoke(items: List<CheckListModel>) = if (kind == 2) dao.insertAll(items) else dao.updateAll(items)

    /** getCheckLists (1). */
    suspend fun findByTaskId(taskId: Int) = dao.findByTaskId(taskId)

    /** deleteCheckList (0): one item by its id, or the items of a task. */
    suspend operator fun invoke(id: Long) = dao.deleteById(id)

    suspend fun deleteByTaskId(taskId: Long) = dao.deleteByTaskId(taskId)
}
