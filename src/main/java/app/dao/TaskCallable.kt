package app.dao

import com.talravel.todomaster.data.model.TaskModel
import java.util.concurrent.Callable

/**
 * One entity write of the task DAO in a transaction: kind 0 inserts the task (or replaces the row
 * with its id) and gives the row id, 1 updates its row, any other kind deletes it; those two give
 * the number of rows changed.
 */
class TaskCallable(val dao: TaskDaoImpl, val task: TaskModel, val kind: Int) : Callable<Any> {
    override fun call(): Any = when (kind) {
        0 -> dao.database.runInTransaction(Callable { dao.insertAdapter.insertAndReturnId(task) })
        1 -> dao.database.runInTransaction(Callable { dao.updateAdapter.handle(task) })
        else -> dao.write("DELETE FROM task_table WHERE id = ?", task.id)
    }
}
