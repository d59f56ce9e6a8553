/*
 * Collects the theme pair from preferences, and branch 2 sets colorFlow and defaultIcon from it.
 */
package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class ObserveTaskStreamJob(val viewModel: TaskViewModel)
{
    suspend fun run()
    {
        viewModel.dataStorePreferenceManager.theme
            .collect(ViewModelCollector(viewModel, 2))
    }
}
