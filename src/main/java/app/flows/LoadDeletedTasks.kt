package app.flows

import J0.I_2
import app.task.dao.TaskCursorCallable
import app.task.dao.TaskDao
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import x0.x_2
import x0.z_2
import java.util.concurrent.TimeUnit

class LoadDeletedTasks(private val viewModel: TaskViewModel) {

    suspend operator fun invoke() {

        val deletedTasks = viewModel.taskUseCase.deletedTasks

        // Only tasks deleted within the last 10 days
        val cutoff = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(10)
        val dao = deletedTasks.taskRepository.taskDao as TaskDao
        // One bind slot, filled with the cutoff: only rows with a deletedAt later than now minus
        // 10 days (864,000,000 ms) come back, and rows with a null deletedAt never do.
        val q = z_2.h(1, "SELECT * FROM task_table WHERE deletedAt IS NOT NULL AND deletedAt > ?")
        q.k(1, cutoff)
        I_2.k(dao.database as x_2, arrayOf("task_table"), TaskCursorCallable(dao, q, 9))
            .collect(ViewModelCollector(viewModel, 7))
    }
}
