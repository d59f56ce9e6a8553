package app.flows

import app.datastore.SnoozeDurationLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Sets and persists snooze state.
 */
public suspend fun SettingViewModel.setTime(time: Long) {
    // time reaches SnoozeDurationLambda unchanged; this function does no range check.
    preferenceManager.store.editPreferences(SnoozeDurationLambda(time, null))
}
