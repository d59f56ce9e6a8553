package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

class AlphaWatchEffect(
    private val settingsViewModel: SettingViewModel,
    private val alphaState: State<Float>,
    private val dialogState: MutableState<PendingAction?>
) {
    suspend operator fun invoke() {
        // Below full alpha, nothing happens. At 1.0 or above, the dialog state is set to NoDialog
        // before the slider state is given 0.0f.
        if (alphaState.value >= 1.0f) {
            dialogState.value = NoDialog
            settingsViewModel.sliderValueState.value = 0.0f
        }
    }
}
