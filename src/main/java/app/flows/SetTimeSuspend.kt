/*
 * Persists the snooze duration, passing time unchanged to SnoozeDurationLambda within a data store
 * edit.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.SnoozeDurationLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Sets and persists snooze state.
 */
public suspend fun SettingViewModel.setTime(time: Long) {
    preferenceManager.dataStore.edit(SnoozeDurationLambda(time))
}
