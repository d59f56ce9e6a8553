/*
 * Applies VibrateLambda(enabled) as one atomic DataStore edit, suspending until the preferences
 * are written.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.VibrateLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

public suspend fun SettingViewModel.setVibrate(enabled: Boolean) {
    preferenceManager.dataStore.edit(VibrateLambda(enabled))
}
