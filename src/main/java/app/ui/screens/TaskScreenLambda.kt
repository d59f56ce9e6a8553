/*
 * Wraps the add/edit task content as a composable lambda. It stores the screen's arguments and,
 * when invoked, passes them to a private adapter. The adapter turns the stored Long into a
 * TextUnit font size and wraps the event handler as the title-focus callback before calling
 * AddEditTaskContent.
 */
package app.ui.screens

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.ui.UiEventHandler
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Fields map onto the adapter by position: showDialog becomes isEditing, color becomes the packed
 * font size, isCompleted becomes isTitleFocused, and title becomes the voice input.
 */
class TaskScreenLambda(
    val taskViewModel: TaskViewModel,
    val settingViewModel: SettingViewModel,
    val modifier: Modifier,
    val showDialog: Boolean,
    val snackbarHostState: SnackbarHostState,
    val task: TaskModel?,
    val fontFamily: FontFamily,
    val color: Long,
    val textStyle: TextStyle,
    val onTaskChange: UiEventHandler,
    val isCompleted: Boolean,
    val title: String,
    val flags: Int,
    val flags2: Int,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // All arguments are positional and several share a type, such as the two Booleans
        // showDialog and isCompleted. Reordering them here would compile but swap their meanings.
        addEditTaskContent(
            taskViewModel,
            settingViewModel,
            modifier,
            showDialog,
            snackbarHostState,
            task,
            fontFamily,
            color,
            textStyle,
            onTaskChange,
            isCompleted,
            title,
        )
    }

    /**
     * The editor's AddEditTaskContent in the types this lambda keeps: the font size as its packed
     * value, and the focus callback as the event handler it was built from.
     */
    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    @Composable
    private fun addEditTaskContent(
        taskViewModel: TaskViewModel,
        settingViewModel: SettingViewModel,
        modifier: Modifier,
        isEditing: Boolean,
        snackBarHostState: SnackbarHostState,
        model: TaskModel?,
        selectedFontFamily: FontFamily,
        selectedFontSize: Long,
        selectedTextStyle: TextStyle,
        onTitleFieldFocusChange: UiEventHandler,
        isTitleFocused: Boolean,
        voiceInput: String,
    ) = AddEditTaskContent(
        taskViewModel,
        settingViewModel,
        modifier,
        isEditing,
        snackBarHostState,
        model,
        selectedFontFamily,
        TextUnit(selectedFontSize),
        selectedTextStyle,
        { onTitleFieldFocusChange(it) },
        isTitleFocused,
        voiceInput,
    )
}
