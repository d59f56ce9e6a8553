/*
 * Builds either a block of settings rows or a one-shot snackbar effect, depending on which
 * constructor was used. The first constructor stores four toggle handlers, a dialog flag and the
 * current theme, and yields five setting rows. The second stores the snackbar host, message, undo
 * action, view model, dismiss handler and callback, and yields an effect that runs
 * UndoSnackbarAction. The type field fixed by each constructor picks the branch in invoke.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.flows.TaskSnackbarAction
import app.todo.reminder.UndoSnackbarAction
import app.ui.StateResetHandler
import app.ui.state.SnackbarDismissHandler
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class SettingsSectionLambda {
    // 0: settings section content, otherwise: snackbar launch effect
    private val type: Int
    /**
     * Context is the only property that both constructors set, so it is a plain val while the rest
     * are lateinit.
     */
    private val context: Context
    /**
     * Each lateinit property is assigned by just one constructor. Reading a property that belongs
     * to the other branch throws UninitializedPropertyAccessException.
     */
    private lateinit var undoAction: TaskSnackbarAction
    private lateinit var viewModel: TaskViewModel
    private lateinit var dismissHandler: SnackbarDismissHandler
    private lateinit var onSetUndoAction: () -> Unit
    private lateinit var snackbarHostState: SnackbarHostState
    private lateinit var onExport: SwitchSetting
    private lateinit var onImport: SwitchSetting
    private lateinit var onExportPDF: SwitchSetting
    private lateinit var onSelectTheme: SwitchSetting
    private lateinit var dialogState: MutableState<Boolean>
    private lateinit var currentTheme: State<String>
    private lateinit var message: String

    constructor(context: Context, onExport: SwitchSetting, onImport: SwitchSetting, onExportPDF: SwitchSetting, onSelectTheme: SwitchSetting, dialogState: MutableState<Boolean>, currentTheme: State<String>) {
        this.type = 0
        this.context = context
        this.onExport = onExport
        this.onImport = onImport
        this.onExportPDF = onExportPDF
        this.onSelectTheme = onSelectTheme
        this.dialogState = dialogState
        this.currentTheme = currentTheme
    }

    constructor(snackbar: SnackbarHostState, message: String, undoAction: TaskSnackbarAction, viewModel: TaskViewModel, context: Context, dismiss: SnackbarDismissHandler, onSetUndoAction: () -> Unit) {
        this.type = 1
        this.snackbarHostState = snackbar
        this.message = message
        this.undoAction = undoAction
        this.viewModel = viewModel
        this.context = context
        this.dismissHandler = dismiss
        this.onSetUndoAction = onSetUndoAction
    }

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(composableScope: Any) {
        // The snackbar branch uses LaunchedEffect keyed on Unit. UndoSnackbarAction therefore
        // starts once when this enters composition, is not restarted by recomposition, and is
        // cancelled when it leaves.
        when (type) {
            0 -> {
                val context = this.context
                // The four toggle rows share the same subtitle resource and differ only in title,
                // icon and handler.
                SettingItem(
                    title = context.getString(2131886156),
                    subtitle = context.getString(2131886178),
                    iconRes = 2131230856,
                    toggle = onExport
                )
                val context2 = this.context
                SettingItem(
                    title = context2.getString(2131886453),
                    subtitle = context2.getString(2131886178),
                    iconRes = 2131230874,
                    toggle = onImport
                )
                val context3 = this.context
                SettingItem(
                    title = context3.getString(2131886412),
                    subtitle = context3.getString(2131886178),
                    iconRes = 2131230928,
                    toggle = onExportPDF
                )
                val context4 = this.context
                SettingItem(
                    title = context4.getString(2131886458),
                    subtitle = context4.getString(2131886178),
                    iconRes = 2131230879,
                    toggle = onSelectTheme
                )
                val context5 = this.context
                // Reading currentTheme.value here makes this row recompose whenever the theme
                // changes. The dialog handler is remembered per dialogState object, and its cast
                // works through type erasure.
                SettingItem(
                    title = context5.getString(2131886206),
                    subtitle = currentTheme.value,
                    iconRes = 2131230866,
                    onClick = remember(dialogState) { StateResetHandler(dialogState as MutableState<Any?>, 20) }
                )
            }
            else -> LaunchedEffect(Unit) { UndoSnackbarAction(snackbarHostState, message, undoAction, viewModel, context, dismissHandler, onSetUndoAction) }
        }
    }
}
