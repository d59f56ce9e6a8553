package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskFlowCollector(private val viewModel: TaskViewModel) {
    /**
     * Suspends while pendingTasksFlow emits; each value is handed to ButtonActions.
     */
    suspend fun collect() {
        viewModel.pendingTasksFlow
            .collect(ButtonActions(viewModel, 6))
    }
}
