package app.flows

import app.datastore.VibrateLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

public suspend fun SettingViewModel.setDarkMode(enabled: Boolean) {
    // Writes enabled through VibrateLambda; suspends until the store edit returns.
    preferenceManager.store.editPreferences(VibrateLambda(enabled, null))
}
