/*
 * Lays out the settings screen as a LazyColumn padded by the given insets, with its items supplied
 * by SettingLazyColumnLambda. Two boolean states decide which overlays are drawn after the list.
 * expandedState shows a language selection dialog fed the current nameState value, and
 * showDialogState shows a snooze duration dialog fed durationState. Each dismiss handler is a
 * StateResetHandler bound to the state that controls its dialog and remembered per that state.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.ui.StateResetHandler
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class SettingScreenContent(
    private val expandedState: MutableState<Boolean>,
    private val context: Context,
    private val settingViewModel: SettingViewModel,
    private val taskViewModel: TaskViewModel,
    private val showDialogState: MutableState<Boolean>,
    private val sectionOne: SwitchSetting,
    private val sectionTwo: SwitchSetting,
    private val sectionThree: SwitchSetting,
    private val sectionFour: SwitchSetting,
    private val nameState: State<String>,
    private val colorHolder: SwitchSetting,
    private val title: String,
    private val listener: ManagedActivityResultLauncher<String, Uri?>,
    private val selectedState: State<List<*>>,
    private val toggleState: MutableState<Boolean>,
    private val handler: ManagedActivityResultLauncher<Array<String>, Uri?>,
    private val dataHolder: NavHostController,
    private val durationState: State<*>
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // settingViewModel and durationState are not passed to the list; they reach only the
        // dialogs below.
        LazyColumn(
            modifier = Modifier.padding(paddingValues),
            content = SettingLazyColumnLambda(
                context,
                taskViewModel,
                sectionOne,
                sectionTwo,
                sectionThree,
                sectionFour,
                expandedState,
                nameState,
                colorHolder,
                title,
                showDialogState,
                listener,
                selectedState,
                toggleState,
                handler,
                dataHolder
            )
        )

        // Reading expandedState during composition makes this composable recompose when the state
        // changes, so the dialog appears and disappears with it.
        if (expandedState.value) {
            val selectedLang = nameState.value
            // Both handlers wrap the same state but use different codes, and each is remembered
            // keyed on expandedState so it keeps its identity across recompositions.
            LanguageSelectionDialog(
                remember(expandedState) { StateResetHandler(expandedState as MutableState<Any?>, 22) },
                remember(expandedState) { StateResetHandler(expandedState as MutableState<Any?>, 23) },
                context,
                settingViewModel,
                taskViewModel,
                selectedLang
            )
        }

        if (showDialogState.value) {
            // durationState must hold a Number while this dialog shows. An Int 10 becomes 10L, and
            // a non-Number throws ClassCastException.
            val duration = (durationState.value as Number).toLong()
            SnoozeDurationDialog(
                remember(showDialogState) { StateResetHandler(showDialogState as MutableState<Any?>, 24) },
                context,
                duration,
                taskViewModel,
                settingViewModel
            )
        }
    }
}
