/*
 * Reads and writes the app's settings in a single preferences DataStore file. Writes go through
 * edit: updateSettings saves the category set together with one comma-joined colour string, and
 * saveFontStyle stores a font style as JSON text. Reads are flows over the same data, mostly
 * PreferenceFlowMapper instances told by number which preference to read, plus a direct map for
 * the keep-screen-on flag.
 */
package app.datastore

import android.content.Context
import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStore
import app.flows.PreferenceFlowMapper
import com.talravel.todomaster.domain.model.FontStyleModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import repository.FontStyleRepository

class SettingsStore(val context: Context) {

    // One delegate for the process: DataStore allows only one active instance per file, so every
    // SettingsStore on the same context shares it.
    companion object {
        val Context.dataStore by preferencesDataStore("settings_prefs")
    }

    val dataStore = context.dataStore

    suspend fun updateSettings(categories: List<String>, colors: Map<String, Color>) {
        // Turning the list into a set drops duplicate categories, so a list of two identical names
        // is saved as one.
        val categorySet = categories.toSet()
        // ColorEntryFormatter turns each colour entry into text and the pieces are joined with
        // commas, so two entries give one string holding a single comma.
        val colorString = colors.entries.joinToString(",", transform = ColorEntryFormatter)
        dataStore.edit(SaveCategoriesLambda(categorySet, colorString))
    }

    /**
     * The number picks which preference a mapper reads (see PreferenceFlowCollector); each value
     * from 1 to 11 is used once.
     */
    val theme: PreferenceFlowMapper<Pair<Color, Int>> = PreferenceFlowMapper(context.dataStore.data, 4)
    val language: PreferenceFlowMapper<String> = PreferenceFlowMapper(context.dataStore.data, 5)
    val sortOption: PreferenceFlowMapper<String> = PreferenceFlowMapper(context.dataStore.data, 6)
    val swipeGesture: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 7)
    val reminder: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 8)
    val completionTone: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 9)
    val vibrate: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(dataStore.data, 10)
    val snoozeDuration: PreferenceFlowMapper<Long> = PreferenceFlowMapper(context.dataStore.data, 3)
    val darkMode: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(context.dataStore.data, 2)
    val onBoardingCompleted: PreferenceFlowMapper<Boolean> = PreferenceFlowMapper(dataStore.data, 1)
    /**
     * An absent keep-screen-on key reads as false.
     */
    val keepScreenOn: Flow<Boolean> = dataStore.data.map { it[PreferenceKeys.keepScreenOn] ?: false }

    suspend fun saveFontStyle(fontStyle: FontStyleModel) {
        // A new FontStyleRepository is built on every save just to reach its JSON mapper.
        dataStore.edit { it[PreferenceKeys.fontStyle] = FontStyleRepository().jsonMapper.adapter(FontStyleModel::class.java).toJson(fontStyle) }
    }

    val categoriesFlow: PreferenceFlowMapper<Pair<List<String>, Map<String, Color>>> = PreferenceFlowMapper(dataStore.data, 11)
}
