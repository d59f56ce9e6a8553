/*
 * Adapts upstream values for a downstream collector. The stateIndex fixed at construction picks
 * one transformation for every emit. Index 0 drops deleted tasks. Indices 1 through 11 read
 * settings out of a Preferences snapshot and substitute a fallback when a key is absent. Index 12
 * unwraps a DataStore State, and 13 and above act as filters. Each branch casts the incoming value
 * to the type it expects, so the upstream flow must match the index or the cast throws; nothing is
 * kept between emits.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flows

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.core.Data
import androidx.datastore.core.Final
import androidx.datastore.core.ReadException
import androidx.datastore.core.UnInitialized
import androidx.datastore.preferences.core.Preferences
import app.datastore.PreferenceKeys
import app.theme.ColorPalette
import app.theme.DefaultCategories
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * FlowCollector that transforms each upstream value according to [stateIndex]
 * and forwards the result to [downstream].
 */
class PreferenceFlowCollector(
    val downstream: FlowCollector<Any?>,
    val stateIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Each branch emits at most once per incoming value: branches 0 through 12 either emit or
     * throw, while 13 and the else branch may emit nothing.
     */
    override suspend fun emit(value: Any?) {
        when (stateIndex) {
            0 -> {
                // Filter out deleted tasks
                @Suppress("UNCHECKED_CAST")
                val tasks = value as List<TaskModel>
                // A task is kept only when deletedAt is null, so any non-null deletedAt counts as
                // deleted.
                downstream.emit(tasks.filter { it.deletedAt == null })
            }

            // ——— Preference flows ———
            1 -> { // OnBoarding
                val prefs = value as Preferences
                // Missing keys never reach downstream as null; each preference branch swaps in a
                // fixed default, here false.
                downstream.emit(prefs[PreferenceKeys.onBoardingCompleted] ?: false)
            }

            2 -> { // DarkMode
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.darkMode] ?: false)
            }

            3 -> { // SnoozeDuration
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.snoozeDuration] ?: 300000L)
            }

            4 -> { // ThemePreferences
                val prefs = value as Preferences
                // The stored color is an ARGB Int, so the default palette color is converted with
                // toArgb to match before the result is wrapped in a Color and paired with the
                // image value.
                val color = prefs[PreferenceKeys.themeColor] ?: ColorPalette.defaultThemeColor.toArgb()
                val drawable = prefs[PreferenceKeys.themeImage] ?: 2131231043
                downstream.emit(Pair(Color(color), drawable))
            }

            5 -> { // Language
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.language] ?: "English")
            }

            6 -> { // SortOption
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.sortOption] ?: "Created time (Newest first)")
            }

            7 -> { // SwipeGesture
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.swipeGesture] ?: true)
            }

            8 -> { // Reminder
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.reminder] ?: true)
            }

            9 -> { // CompletionTone
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.completionTone] ?: true)
            }

            10 -> { // Vibrate
                val prefs = value as Preferences
                downstream.emit(prefs[PreferenceKeys.vibrate] ?: true)
            }

            // ——— Category ———
            11 -> {
                val prefs = value as Preferences
                // With no stored set, the category names fall back to TaskModel.categoryType.
                val categories = prefs[PreferenceKeys.categories] ?: TaskModel.categoryType.toSet()
                val categoryColorsMap = prefs[PreferenceKeys.categoryColors] ?: ""
                // Stored as "name:colorLong" entries separated by commas
                val categoryColorsList = categoryColorsMap.split(",").mapNotNull { pair ->
                    val parts = pair.split(":")
                    // Entries without exactly one colon are dropped, including the single empty
                    // entry that splitting an empty string yields, while a non-numeric color part
                    // makes toLong throw. For example, "Work:42" maps Work to Color(42L).
                    if (parts.size == 2) parts[0] to Color(parts[1].toLong()) else null
                }.toMap()
                val mergedColors = DefaultCategories.colors.toMutableMap()
                // Stored colors override defaults that share a name, and categories with no stored
                // color keep their default. The emitted pair is the category list and this merged
                // map.
                mergedColors.putAll(categoryColorsList)
                val resultPair = categories.toList() to mergedColors
                downstream.emit(resultPair)
            }

            // ——— DataStore state ———
            12 -> {
                // Data forwards its value, Final and ReadException rethrow their stored exception
                // into the collecting flow, and UnInitialized raises IllegalStateException.
                val state = value as androidx.datastore.core.State<*>
                when (state) {
                    is Final<*> -> throw state.finalException
                    is ReadException<*> -> throw state.readException
                    is Data<*> -> downstream.emit(state.value)
                    is UnInitialized -> throw IllegalStateException(
                        "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542"
                    )
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            13 -> { // Skips null values
                if (value != null) {
                    downstream.emit(value)
                }
            }

            else -> { // Forwards only false values
                // The cast requires a Boolean, so a null or a value of another type throws here,
                // and true values are silently dropped.
                if (!(value as Boolean)) {
                    downstream.emit(value)
                }
            }
        }
    }
}
