/*
 * Persists the dark mode flag by passing it to DarkModeLambda inside a data store edit.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.DarkModeLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for Dark Mode.
 */
public suspend fun SettingViewModel.setDarkMode(enabled: Boolean) {
    preferenceManager.dataStore.edit(DarkModeLambda(enabled))
}
