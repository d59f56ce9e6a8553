package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskFlowCollector(private val viewModel: TaskViewModel) {
    /**
     * Suspends while the trash list emits; each value is handed to ViewModelCollector branch 6.
     */
    suspend fun collect() {
        viewModel.deletedTasksFlow
            .collect(ViewModelCollector(viewModel, 6))
    }
}
