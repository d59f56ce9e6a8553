package com.talravel.todomaster.presentation.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import b4.U_2
import app.backup.BackupDependencies
import com.talravel.todomaster.data.db.TaskDatabase
import app.datastore.SettingsStore
import e4.T_2
import e4.Y_2
import e4.b0
import j4.e_2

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
        e_2.a(),
        viewModelScope,
        U_2.b,
        context
    )

    // slider state
    val sliderValueState = Y_2.b(0f)
    val sliderValue = T_2(sliderValueState)

    val textScaleState = Y_2.b(0f)
    val textScale = T_2(textScaleState)


    // reminder switch
    val reminderEnabled = Y_2.l(dataStorePreferenceManager.reminderEnabledFlow, viewModelScope,
        b0.b,
        false
    )

    /**
     * Fallbacks differ by setting: notifications, sound and vibration pass true, while the
     * reminder and keep-screen-on settings pass false.
     */
    val notificationsEnabled = Y_2.l(dataStorePreferenceManager.notificationsEnabledFlow, viewModelScope,
        b0.b, true)

    val soundEnabled = Y_2.l(dataStorePreferenceManager.soundEnabledFlow, viewModelScope,
        b0.b, true)

    val vibrationEnabled = Y_2.l(dataStorePreferenceManager.vibrationEnabledFlow, viewModelScope,
        b0.b, true)

    val keepScreenOn = Y_2.l(dataStorePreferenceManager.keepScreenOnFlow, viewModelScope,
        b0.b, false)

    val autoLockTimeout = Y_2.l(dataStorePreferenceManager.autoLockTimeoutFlow, viewModelScope,
        b0.b, 300000L)

    val language = Y_2.l(dataStorePreferenceManager.languageFlow, viewModelScope,
        b0.b, "English")

    val sortOrder = Y_2.l(dataStorePreferenceManager.sortOrderFlow, viewModelScope,
        b0.b, "Created time (Newest first)")

}
