/*
 * Routes a settings control's new value to SettingViewModel, with kind choosing the setting. Kinds
 * 0 to 4 cast the value to Boolean and launch the matching setter in viewModelScope. Kind 5, and
 * every other kind through the else branch, converts a Number to Float and writes it straight into
 * the slider or text-scale state.
 */
package app.ui.screens

import androidx.lifecycle.viewModelScope
import app.flows.setVibrate
import app.flows.setEnabled
import app.flows.setSwipeGesture
import app.flows.setDarkMode
import app.flows.toggleSetting
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import kotlinx.coroutines.launch

class SettingToggleLambda(
    val viewModel: SettingViewModel,
    val kind: Int) :
    (Any?) -> Unit
{
    override
    operator
    fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A value that is not a Boolean throws ClassCastException here, and the same holds
                // for kinds 1 to 4.
                val checked = value as Boolean
                val viewModel = viewModel
                // The setter runs in a launched coroutine, so the setting may not be stored yet
                // when invoke returns.
                viewModel.viewModelScope.launch { viewModel.toggleSetting(checked) }
            }
            1 -> {
                val checked = value as Boolean
                val viewModel = viewModel
                viewModel.viewModelScope.launch { viewModel.setDarkMode(checked) }
            }
            2 -> {
                val enabled = value as Boolean
                val viewModel = viewModel
                viewModel.viewModelScope.launch { viewModel.setEnabled(enabled) }
            }
            3 -> {
                val enabled = value as Boolean
                val viewModel = viewModel
                viewModel.viewModelScope.launch { viewModel.setSwipeGesture(enabled) }
            }
            4 -> {
                val enabled = value as Boolean
                val viewModel = viewModel
                viewModel.viewModelScope.launch { viewModel.setVibrate(enabled) }
            }
            5 -> {
                // Any Number is accepted; for example, an Int 3 becomes 3.0f.
                val value = (value as Number).toFloat()
                viewModel.sliderValueState.value = value
            }
            else -> {
                val value = (value as Number).toFloat()
                viewModel.textScaleState.value = value
            }
        }
    }
}
