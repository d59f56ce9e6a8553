package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.ReminderLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for Reminders.
 */
public suspend fun SettingViewModel.setEnabled(enabled: Boolean) {
    // Suspends until the store edit returns; enabled goes to ReminderLambda unchanged.
    preferenceManager.dataStore.edit(ReminderLambda(enabled))
}
