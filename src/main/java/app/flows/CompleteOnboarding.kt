package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.OnBoardingLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CompleteOnboarding(private val viewModel: TaskViewModel) {
    suspend operator fun invoke() {
        viewModel.dataStorePreferenceManager.run {
            // Inside run, dataStore resolves to the preference manager's own store.
            dataStore.edit(OnBoardingLambda())
        }
    }
}
