package app.flows

import R2.f
import app.datastore.OnBoardingLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class PurgeTasks(private val viewModel: TaskViewModel) {
    suspend operator fun invoke() {
        viewModel.dataStorePreferenceManager.run {
            // Inside run, store resolves to the preference manager's own store.
            f(store, OnBoardingLambda(null))
        }
    }
}
