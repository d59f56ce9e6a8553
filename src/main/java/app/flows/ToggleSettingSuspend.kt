package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.CompletionToneLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for completion tone.
 */
public suspend fun SettingViewModel.toggleSetting(enabled: Boolean) {
    // Suspends until the store edit returns; enabled goes to CompletionToneLambda unchanged.
    preferenceManager.dataStore.edit(CompletionToneLambda(enabled))
}
