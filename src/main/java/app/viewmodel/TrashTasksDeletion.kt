package app.viewmodel

import android.content.Context
import app.flows.CleanupTaskJob
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/** Deletes the given trashed tasks for good, each with its checklist and its pending purge work. */
class TrashTasksDeletion(
    private val tasks: List<TaskModel>,
    private val viewModel: TaskViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        tasks.forEach { CleanupTaskJob(context, it, viewModel).cleanupTask() }
    }
}
