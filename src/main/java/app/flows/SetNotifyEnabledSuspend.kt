package app.flows

import app.datastore.SwipeGestureLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

public suspend fun SettingViewModel.setNotifyEnabled(enabled: Boolean) {
    // Writes enabled through SwipeGestureLambda; suspends until the store edit returns.
    preferenceManager.store.editPreferences(SwipeGestureLambda(enabled, null))
}
