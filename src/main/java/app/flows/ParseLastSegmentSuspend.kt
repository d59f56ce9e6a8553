/*
 * Saves the last double-space-separated segment of the text as the language preference.
 */
package app.flows

import androidx.datastore.preferences.core.edit
import app.datastore.LanguageLambda
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Parses from last segment.
 */
public suspend fun SettingViewModel.parseLastSegment(text: String) {
    // last() never throws because split returns at least one element; for example, "a  b" gives
    // "b".
    val lastSegment = text.split("  ").last()
    preferenceManager.dataStore.edit(LanguageLambda(lastSegment))
}
