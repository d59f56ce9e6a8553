package app.flows

import app.datastore.ReminderLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Toggle for Reminders.
 */
public suspend fun SettingViewModel.setEnabled(enabled: Boolean) {
    // Suspends until editPreferences returns; enabled goes to ReminderLambda unchanged.
    preferenceManager.store.editPreferences(ReminderLambda(enabled, null))
}
