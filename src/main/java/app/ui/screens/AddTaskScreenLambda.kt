/*
 * Supplies the body of a screen as an object that takes the padding a slot hands it, paints a
 * background brush and shows the add/edit task form inside that padding. Each call reads the
 * current values of the task, isValid, font size, saving and title states, so the composition
 * follows those states as they change. It builds a UiEventHandler from the picker flag, the G_2
 * scope and the bottom sheet state. It then passes everything to the private addEditTaskContent,
 * which forwards it to AddEditTaskContent.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.ui.UiEventHandler
import kotlinx.coroutines.CoroutineScope as G_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Captures the screen's view models, styles and state holders once, so later calls as the
 * (PaddingValues) -> Unit slot content can read them.
 */
internal class AddTaskScreenLambda(
    private val backgroundBrush: Brush,
    private val isValid: MutableState<Boolean>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val snackbarHostState: SnackbarHostState,
    private val fontFamily: FontFamily,
    private val textStyle: TextStyle,
    private val changedFlags: Int,
    private val taskState: State<TaskModel>,
    private val fontSizeState: MutableState<TextUnit>,
    private val isSaving: MutableState<Boolean>,
    private val titleState: MutableState<String>,
    private val pickerState: MutableState<Boolean>,
    private val callbacks: G_2,
    private val bottomSheetState: ModalBottomSheetState
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override operator fun invoke(p1: PaddingValues) {
        val taskModel = taskState.value
        // background comes before padding, so the brush also fills the inset area described by p1,
        // while the form itself is laid out inside that inset.
        val modifier = Modifier
            .background(backgroundBrush)
            .padding(p1)
        // The value of isValid is what AddEditTaskContent receives as its isDarkMode argument.
        val isValid1 = isValid.value
        val fontSize = fontSizeState.value
        val saving = isSaving.value
        val titleText = titleState.value
        // A new handler is made on each recomposition, but it always wraps the same picker flag,
        // scope and sheet state held by this instance.
        val uiEventHandler1 = UiEventHandler(pickerState, callbacks, bottomSheetState)
        // The private wrapper passes the handler on as the lambda { uiEvents(it) }, so each UI
        // event from the form reaches UiEventHandler's invoke.
        addEditTaskContent(
            taskViewModel = taskViewModel,
            settingViewModel = settingViewModel,
            modifier = modifier,
            isDarkMode = isValid1,
            snackbarHostState = snackbarHostState,
            taskState = taskModel,
            fontFamily = fontFamily,
            fontSize = fontSize,
            textStyle = textStyle,
            uiEvents = uiEventHandler1,
            isSaving = saving,
            titleText = titleText
        )
    }
}

/** The content under this slot's names: AddEditTaskContent, the focus handler called as a function. */
@Composable
private fun addEditTaskContent(
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    modifier: Modifier,
    isDarkMode: Boolean,
    snackbarHostState: SnackbarHostState,
    taskState: TaskModel,
    fontFamily: FontFamily,
    fontSize: TextUnit,
    textStyle: TextStyle,
    uiEvents: UiEventHandler,
    isSaving: Boolean,
    titleText: String,
) = AddEditTaskContent(
    taskViewModel,
    settingViewModel,
    modifier,
    isDarkMode,
    snackbarHostState,
    taskState,
    fontFamily,
    fontSize,
    textStyle,
    { uiEvents(it) },
    isSaving,
    titleText,
)
