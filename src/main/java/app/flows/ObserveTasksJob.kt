package app.flows

import app.datastore.ErrorRecoveryLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.flow.catch

internal class ObserveTasksJob(private val viewModel: TaskViewModel)
{
    suspend fun run()
    {
        // Preference store errors are caught before collection. Values reach branch 0 through
        // PreferenceFlowCollector.
        viewModel.dataStorePreferenceManager.dataStore.data
            .catch(ErrorRecoveryLambda(0))
            .collect(PreferenceFlowCollector(ViewModelCollector(viewModel, 0), 1))
    }
}
