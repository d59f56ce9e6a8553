package app.flows

import androidx.compose.ui.graphics.Color
import androidx.datastore.preferences.core.edit
import app.datastore.ThemeLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Saves the theme colour and image through ThemeLambda.
 */
internal suspend fun saveTheme(viewModel: TaskViewModel, color: Color, image: Int) { viewModel.dataStorePreferenceManager.dataStore.edit(ThemeLambda(color, image)) }
