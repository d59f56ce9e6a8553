/*
 * Builds the settings screen's lazy list from state and callbacks that the caller supplies. Each
 * section's title comes from a string resource. Each section's body is built by a helper that
 * receives only the constructor values it needs: theme switches with dark-theme state, backup
 * items with notify state, export and import launchers with time and sound state, and the nav
 * controller for developer tools. Nothing is stored between calls; the lambda only forwards its
 * fields.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import app.ui2.ButtonLabels
import app.ui.ComposableScopeContent
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/* Settings list content: a single item holding every settings section, each preceded by a 10 spacer. */
class SettingLazyColumnLambda(
	val context: Context,
	val viewModel: TaskViewModel,
	val onFirstAction: SwitchSetting,
	val onSecondAction: SwitchSetting,
	val onThirdAction: SwitchSetting,
	val onFourthAction: SwitchSetting,
	val darkThemeState: MutableState<*>,
	val darkThemeValue: State<String>,
	val onFifthAction: SwitchSetting,
	val title: String,
	val notifyState: MutableState<*>,
	val exportLauncher: ManagedActivityResultLauncher<String, Uri?>,
	val timeState: State<*>,
	val soundState: MutableState<*>,
	val importLauncher: ManagedActivityResultLauncher<Array<String>, Uri?>,
	val navController: NavHostController,
) : (LazyListScope) -> Unit {
	/**
	 * The unchecked casts give the helpers the MutableState types they expect; a state holding
	 * another value type is not caught here but only where its value is later read.
	 */
	@Suppress("UNCHECKED_CAST")
	override fun invoke(scope: LazyListScope) {
		// Because all sections sit in one item, the lazy list composes and scrolls them as a
		// single block rather than section by section.
		scope.item {
			// Titles are looked up from resources on each composition of this item.
			Spacer(Modifier.height(10.dp)); val themeTitle = context.getString(R.string.theme)
			SettingsSection(
				title = themeTitle,
				taskViewModel = viewModel,
				content = { SettingsSectionLambda(
					context,
					onFirstAction,
					onSecondAction,
					onThirdAction,
					onFourthAction,
					darkThemeState as MutableState<Boolean>,
					darkThemeValue,
				)(this) },
			)
			Spacer(Modifier.height(10.dp)); val backupTitle = context.getString(R.string.backup_restore)
			SettingsSection(title = backupTitle, taskViewModel = viewModel, content =
					{ SettingsSectionItem(context, onFifthAction, title, notifyState as MutableState<Any?>)(this) })
			Spacer(Modifier.height(10.dp)); val privacyTitle = context.getString(R.string.privacy)
			SettingsSection(title = privacyTitle, taskViewModel = viewModel, content =
					{ SettingsSectionContent(context, exportLauncher, timeState, soundState, importLauncher)(this) })
			Spacer(Modifier.height(10.dp)); val aboutTitle = context.getString(R.string.about_acknowledgments)
			// The about section's body runs the SettingsSection extension inside a ButtonLabels
			// receiver rather than through a separate content class.
			SettingsSection(title = aboutTitle, taskViewModel = viewModel, content = { with(ButtonLabels(2, context)) { SettingsSection() } })
			Spacer(Modifier.height(10.dp)); val devToolsTitle = context.getString(R.string.dev_tools)
			SettingsSection(title = devToolsTitle, taskViewModel = viewModel, content =
					{ ComposableScopeContent(1, context, navController)(this) })
		}
	}
}
