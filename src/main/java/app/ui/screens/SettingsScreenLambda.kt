package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Bundles the SnoozeDurationDialog arguments into a composable lambda, which forwards them in the same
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
        SnoozeDurationDialog(
            onBack,
            context,
            timeoutMillis,
            taskViewModel,
            settingViewModel,
        )
    }
}
