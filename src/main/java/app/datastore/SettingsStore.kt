package app.datastore

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.flows.PreferenceFlowMapper
import app.reminder.ReminderComposeHelpers

class SettingsStore(context: Context) {

    val Context.dataStore by preferencesDataStore("settings_prefs")

    val dataStore = context.dataStore

    suspend fun updateSettings(categories: List<String>, colors: Map<String, Int>) {
        // Duplicate category names collapse into one entry.
        val categorySet = categories.toSet()
        // Entries are joined with commas in map iteration order, so two colors give one string
        // with one comma.
        val colorString = colors.entries.joinToString(",", transform = ColorEntryFormatter.INSTANCE)
        // Both keys go in one edit, so readers never see new categories with old colors.
        dataStore.edit {
            it[ReminderComposeHelpers.importCategories] = categorySet
            it[ReminderComposeHelpers.categoryColors] = colorString
        }
    }

    /**
     * The number picks which preference a mapper reads; each value from 1 to 10 is used once.
     */
    val categories: PreferenceFlowMapper<Set<String>> = PreferenceFlowMapper(context.dataStore.data, 4)
    val categoryColors: PreferenceFlowMapper<Map<String, Int>> = PreferenceFlowMapper(context.dataStore.data, 5)
    val userName: PreferenceFlowMapper<String> = PreferenceFlowMapper(context.dataStore.data, 6)
    val navEnvelope: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 7)
    val navCalendar: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 8)
    val navCategories: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 9)
    val navArchive: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(dataStore.data, 10)
    val navigationOrder: PreferenceFlowMapper<String> = PreferenceFlowMapper(context.dataStore.data, 3)
    val importCsvUri: PreferenceFlowMapper<String> = PreferenceFlowMapper(context.dataStore.data, 2)
    val importJsonUri: PreferenceFlowMapper<String> = PreferenceFlowMapper(dataStore.data, 1)
}
