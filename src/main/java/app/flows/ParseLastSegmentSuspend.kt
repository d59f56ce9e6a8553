package app.flows

import app.datastore.LanguageLambda
import app.prefs.editPreferences
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel

/**
 * Parses from last segment.
 */
public suspend fun SettingViewModel.parseLastSegment(text: String) {
    // "a  b" gives "b"; text with no double space, even empty, is kept whole.
    val lastSegment = text.split("  ").last()
    preferenceManager.store.editPreferences(LanguageLambda(lastSegment, null))
}
