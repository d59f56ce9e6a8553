/*
 * Exposes the settings screen's state as StateFlows and writes changes back through coroutines in
 * viewModelScope. Each preference flow from the SettingsStore becomes a StateFlow that is
 * collected eagerly and shows a default until the store emits. Toggles go through
 * SettingToggleLambda, keepScreenOn edits the DataStore directly, and language, snooze, export and
 * import call top-level suspend functions. Slider and text-scale values live only in this
 * ViewModel.
 */
package com.talravel.todomaster.presentation.viewmodel

import android.content.Context
import android.app.LocaleManager
import android.net.Uri
import android.os.Build
import android.os.LocaleList
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.talravel.todomaster.R
import androidx.datastore.preferences.core.edit
import app.datastore.PreferenceKeys
import app.flows.exportFile
import app.flows.importFile
import app.flows.parseLastSegment
import app.flows.setTime
import app.ui.screens.SettingToggleLambda
import kotlinx.coroutines.launch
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

    val preferenceManager = dataStorePreferenceManager

    /**
     * Gets a new Mutex per ViewModel, so any locking inside is shared only by work done through
     * this instance, together with the IO dispatcher and viewModelScope.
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


    /**
     * Eagerly starts collecting at construction and keeps collecting until viewModelScope is
     * cancelled, so value stays current without subscribers; false is shown until the first
     * emission.
     */
    val isDarkMode = dataStorePreferenceManager.darkMode.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    // reminder switch
    val reminderEnabled = dataStorePreferenceManager.reminder.stateIn(viewModelScope, SharingStarted.Eagerly, false
    )

    /**
     * Backed by the swipeGesture preference; reads true until the store emits.
     */
    val notificationsEnabled = dataStorePreferenceManager.swipeGesture.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val soundEnabled = dataStorePreferenceManager.completionTone.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val vibrationEnabled = dataStorePreferenceManager.vibrate.stateIn(viewModelScope, SharingStarted.Eagerly, true)

    val keepScreenOn = dataStorePreferenceManager.keepScreenOn.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /**
     * Backed by snoozeDuration; 300000 ms is five minutes before the first emission.
     */
    val autoLockTimeout = dataStorePreferenceManager.snoozeDuration.stateIn(viewModelScope, SharingStarted.Eagerly, 300000L)

    val language = dataStorePreferenceManager.language.stateIn(viewModelScope, SharingStarted.Eagerly, "English")

    val sortOrder = dataStorePreferenceManager.sortOption.stateIn(viewModelScope, SharingStarted.Eagerly, "Created time (Newest first)")

    /**
     * Each toggle builds a SettingToggleLambda from this ViewModel and an index (0, 4, 2, 3), then
     * invokes it with the new value.
     */
    fun setSoundEnabled(enabled: Boolean) = SettingToggleLambda(this, 0)(enabled)

    fun setVibrationEnabled(enabled: Boolean) = SettingToggleLambda(this, 4)(enabled)

    fun setReminderEnabled(enabled: Boolean) = SettingToggleLambda(this, 2)(enabled)

    fun setNotificationsEnabled(enabled: Boolean) = SettingToggleLambda(this, 3)(enabled)

    fun setKeepScreenOn(enabled: Boolean) {
        // The keepScreenOn StateFlow picks up this write when the DataStore emits.
        viewModelScope.launch { preferenceManager.dataStore.edit { it[PreferenceKeys.keepScreenOn] = enabled } }
    }

    // Applies the per-app locale (LocaleManager from API 33, AppCompat before) and stores the display
    // name, which the language dialog and the default ("English") compare with.
    fun setLanguage(context: Context, code: String) {
        if (Build.VERSION.SDK_INT >= 33) {
            context.getSystemService(LocaleManager::class.java)?.applicationLocales = LocaleList.forLanguageTags(code)
        } else {
            AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        }
        // Lookup relies on language_codes and language_names being in the same order.
        val codes = context.resources.getStringArray(R.array.language_codes)
        // An unknown code gives index -1, so getOrElse stores the code itself, e.g. "xx" stays
        // "xx".
        val name = context.resources.getStringArray(R.array.language_names).getOrElse(codes.indexOf(code)) { code }
        // The locale is already applied synchronously; only storing the name is asynchronous.
        viewModelScope.launch { parseLastSegment(name) }
    }

    fun setSnoozeDuration(durationMillis: Long) {
        viewModelScope.launch { setTime(durationMillis) }
    }

    fun exportData(uri: Uri) {
        // Launched in viewModelScope, so it is cancelled if the ViewModel is cleared mid-export.
        viewModelScope.launch { exportFile(uri) }
    }

    fun importData(uri: Uri) {
        viewModelScope.launch { importFile(uri) }
    }

    fun resetSliderValue() {
        sliderValueState.value = 0f
    }

    fun resetTextScale() {
        textScaleState.value = 0f
    }
}
