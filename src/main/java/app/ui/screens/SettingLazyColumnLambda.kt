package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui2.ButtonLabels
import app.ui.ComposableScopeContent
import c.g_2
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import p0.K_2
import r0.a_2

/* Settings list content: a single item holding every settings section, each preceded by a 10 spacer. */
class SettingLazyColumnLambda(
	val context: Context,
	val viewModel: TaskViewModel,
	val onFirstAction: SettingsClickAction,
	val onSecondAction: SettingsClickAction,
	val onThirdAction: SettingsClickAction,
	val onFourthAction: SettingsClickAction,
	val darkThemeState: MutableState<*>,
	val darkThemeValue: State<*>,
	val onFifthAction: SettingsClickAction,
	val title: String,
	val notifyState: MutableState<*>,
	val pickerLauncher: g_2,
	val timeState: State<*>,
	val soundState: MutableState<*>,
	val ringtoneLauncher: g_2,
	val navController: K_2,
) : (LazyListScope) -> Unit {
	override fun invoke(scope: LazyListScope) {
		// All five sections sit inside one lazy item, so the list always holds exactly one entry
		// and they compose together.
		scope.item {
			// Titles are read from string resources on every composition, following the context's
			// current configuration.
			a_2.s(10f, Modifier); val themeTitle = context.getString(R.string.theme)
			settingsSection(
				sectionTitle = themeTitle,
				viewModel = viewModel,
				nestedContent = ThemeSettingsContent(
					context,
					onFirstAction,
					onSecondAction,
					onThirdAction,
					onFourthAction,
					darkThemeState,
					darkThemeValue,
				),
			)
			a_2.s(10f, Modifier); val backupTitle = context.getString(R.string.backup_restore)
			// The backup section gets onFifthAction, title and notifyState. The launchers go only
			// to the privacy section.
			settingsSection(sectionTitle = backupTitle, viewModel = viewModel, nestedContent =
					BackupSettingsContent(context, onFifthAction, title, notifyState))
			a_2.s(10f, Modifier); val privacyTitle = context.getString(R.string.privacy)
			settingsSection(sectionTitle = privacyTitle, viewModel = viewModel, nestedContent =
					PrivacySettingsContent(context, pickerLauncher, timeState, soundState, ringtoneLauncher))
			a_2.s(10f, Modifier); val aboutTitle = context.getString(R.string.about_acknowledgments)
			// The order of these calls fixes the on-screen order: theme, backup, privacy, about,
			// dev tools.
			settingsSection(sectionTitle = aboutTitle, viewModel = viewModel, nestedContent = ButtonLabels(context, 2))
			a_2.s(10f, Modifier); val devToolsTitle = context.getString(R.string.dev_tools)
			settingsSection(sectionTitle = devToolsTitle, viewModel = viewModel, nestedContent =
					ComposableScopeContent(1, context, navController))
		}
	}
}
