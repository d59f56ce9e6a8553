/*
 * Collects tasks sorted by date, newest first, and hands each list to ViewModelCollector branch 1,
 * which recounts categories.
 */
package app.flows

import com.talravel.todomaster.domain.model.SortOrder
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class ObserveSortedTasksJob(private val viewModel: TaskViewModel) {
    suspend fun run() {
        val sortedTasks = viewModel.taskUseCase.getSortedTasks(SortOrder.BY_DATE_DESC)
        sortedTasks.collect(ViewModelCollector(viewModel, 1))
    }
}
