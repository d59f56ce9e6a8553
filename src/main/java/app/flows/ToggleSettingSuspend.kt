package app.flows

import app.datastore.CompletionToneLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for completion tone.
 */
public suspend fun SettingViewModel.toggleSetting(enabled: Boolean) {
    // Suspends until editPreferences returns; enabled goes to CompletionToneLambda unchanged.
    preferenceManager.store.editPreferences(CompletionToneLambda(enabled, null))
}
