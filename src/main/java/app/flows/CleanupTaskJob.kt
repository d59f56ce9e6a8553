package app.flows

import android.content.Context
import android.os.CancellationSignal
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
    /**
     * Order matters: cancel the expiration work, snapshot the task's check lists into
     * checkListItems, then delete them and the task.
     */
    suspend fun cleanupTask() {
        val taskId = task.id
        val workManager = K0.t.G(context)
        // Same per-task name as in DeleteTaskJob; task 42 gives TaskExpirationCleanup_42.
        val workName = "TaskExpirationCleanup_$taskId"
        val operation = T0.c_2(workManager, workName, true)
        workManager.d.a(operation)
        val checkListDao = viewModel.checkListUseCase.getCheckLists.repository.dao as CheckListDaoImpl
        val query = x0.z_2.h(1, "SELECT * FROM check_list_table WHERE taskId = ?")
        query.k(1, task.id.toLong())
        val cancellationSignal = CancellationSignal()
        val callable = QueryCallable(7, checkListDao, query)
        // The snapshot lets DeleteTaskJob re-add these items after the deletion below.
        @Suppress("UNCHECKED_CAST")
        viewModel.checkListItems = J0.I_2.m(checkListDao.db, cancellationSignal, callable) as List<CheckListModel>
        viewModel.checkListUseCase.deleteCheckList(task.id.toLong())
        viewModel.taskUseCase.deleteTask(task)
    }
}
