/*
 * Saves the given sort option name to the preference data store, suspending until the edit
 * returns.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.SortOptionLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Keeps Sort state saved.
 */
public suspend fun SettingViewModel.setSortOption(name: String) {
    preferenceManager.dataStore.edit(SortOptionLambda(name))
}
