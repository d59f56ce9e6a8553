package app.flows

import app.datastore.SortOptionLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Keeps Sort state saved.
 */
public suspend fun SettingViewModel.setName(name: String) {
    // name is stored through SortOptionLambda as given; nothing here validates it.
    preferenceManager.store.editPreferences(SortOptionLambda(name, null))
}
