package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import app.ui.screens.SnoozeDurationDialog as settingsContent
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Bundles the settingsContent arguments into a composable lambda, which forwards them in the same
 * order when invoked.
 */
class SettingsScreenLambda(
    val onBack: () -> Unit,
    val context: Context,
    val timeoutMillis: Long,
    val taskViewModel: TaskViewModel,
    val settingViewModel: SettingViewModel,
    val changedFlags: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        settingsContent(
            onBack,
            context,
            timeoutMillis,
            taskViewModel,
            settingViewModel,
        )
    }
}
