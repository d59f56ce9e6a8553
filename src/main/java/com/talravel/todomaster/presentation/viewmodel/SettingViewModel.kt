package com.talravel.todomaster.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import app.backup.BackupDependencies
import com.talravel.todomaster.data.db.TaskDatabase
import app.datastore.SettingsStore
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.sync.Mutex

class SettingViewModel(
    dataStorePreferenceManager: SettingsStore,
    context: Context,
    taskDatabase: TaskDatabase
) : ViewModel() {

    /**
     * Public alias for the constructor's store, so callers reach the same instance.
     */
    val preferenceManager = dataStorePreferenceManager

    /**
     * Gets viewModelScope, which is cancelled when this ViewModel is cleared.
     */
    val dataExporter = BackupDependencies(
        taskDatabase,
        Mutex(),
        viewModelScope,
        Dispatchers.IO,
        context
    )

    // slider state
    val sliderValueState = MutableStateFlow(0f)
    val sliderValue = sliderValueState.asStateFlow()

    val textScaleState = MutableStateFlow(0f)
    val textScale = textScaleState.asStateFlow()


    val isDarkMode = dataStorePreferenceManager.darkMode.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // reminder switch
    val reminderEnabled = dataStorePreferenceManager.reminder.stateIn(viewModelScope, SharingStarted.Eagerly, false
    )

    /**
     * Fallbacks differ by setting: notifications, sound and vibration pass true, while the
     * reminder and keep-screen-on settings pass false.
     */
    val notificationsEnabled = dataStorePreferenceManager.swipeGesture.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val soundEnabled = dataStorePreferenceManager.completionTone.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val vibrationEnabled = dataStorePreferenceManager.vibrate.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val keepScreenOn = dataStorePreferenceManager.keepScreenOn.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val autoLockTimeout = dataStorePreferenceManager.snoozeDuration.stateIn(viewModelScope, SharingStarted.Eagerly, 300000L)

    val language = dataStorePreferenceManager.language.stateIn(viewModelScope, SharingStarted.Eagerly, "English")

    val sortOrder = dataStorePreferenceManager.sortOption.stateIn(viewModelScope, SharingStarted.Eagerly, "Created time (Newest first)")

}
