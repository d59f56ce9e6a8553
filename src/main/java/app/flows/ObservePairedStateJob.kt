package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class ObservePairedStateJob(val viewModel: TaskViewModel)
{
    /**
     * Branch 5 publishes the labels first, then the color map.
     */
    suspend fun run()
    {
        // this flow is responsible for collecting label and label map
        viewModel.dataStorePreferenceManager.categoriesFlow.collect(
            ViewModelCollector(
                viewModel,
                5
            )
        )
    }
}
