/*
 * Finishes a progress-driven setting: once progress is 1 or more, it sets doneState to NoDialog
 * and resets the view model's textScaleState to 0; below 1 it changes nothing.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.CoroutineScope

class SettingFlagEffect(
    private val viewModel: SettingViewModel,
    private val progressState: State<Float>,
    private val doneState: MutableState<NoDialog?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (progressState.value >= 1f) {
            doneState.value = NoDialog
            viewModel.textScaleState.value = 0f
        }
    }
}
