/*
 * Persists the swipe gesture flag through SwipeGestureLambda, suspending until the data store edit
 * returns.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.SwipeGestureLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

public suspend fun SettingViewModel.setSwipeGesture(enabled: Boolean) {
    preferenceManager.dataStore.edit(SwipeGestureLambda(enabled))
}
