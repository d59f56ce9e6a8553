package app.flows

import app.datastore.DarkModeLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for Dark Mode.
 */
public suspend fun SettingViewModel.toggleAltSetting(enabled: Boolean) {
    // Suspends until the store edit returns; enabled goes to DarkModeLambda unchanged.
    preferenceManager.store.editPreferences(DarkModeLambda(enabled, null))
}
