/*
 * Renders one editable checklist row (a dots-grid icon, a checkbox and a text field) wired to a
 * TaskViewModel. The row's text lives in saveable TextFieldValue state seeded from item.value;
 * edits write back into item.value, and each composition forces the shown text back to the item's
 * value with upper or lower case applied. Two effects, restarted whenever the view model's
 * expiryTimeCopy value changes, act only on the row whose checkListItemMap entry equals
 * focusedCheckListItemId: one gives that row focus and the other loads voice text into it. The
 * checkbox, focus changes, keyboard actions and trailing icon all forward to view model methods.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlinx.coroutines.delay

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CheckListItem(
    item: CheckListModel,
    task: TaskModel?,
    taskViewModel: TaskViewModel,
    selectedFontFamily: FontFamily,
    fontSize: TextUnit,
    selectedTextStyle: TextStyle,
    lowerCase: Boolean,
    voiceInputText: String
) {
    // Saved with TextFieldValue.Saver, so both text and selection survive recreation. The cursor
    // starts at the end of the text: for "milk" the selection is 4..4.
    val textState = rememberSaveable(stateSaver = TextFieldValue.Saver) {
        mutableStateOf(TextFieldValue(item.value, selection = TextRange(item.value.length)))
    }
    // Reads and writes go through the same state object that is passed to SyncTextFieldEffect, so
    // both see one value.
    var text by textState
    // One requester, remembered, so the requester a focus effect holds is the one the field carries.
    val focusRequester = remember { FocusRequester() }

    // Also runs once on first composition. A new expiryTimeCopy value cancels the running
    // coroutine and starts a fresh one.
    LaunchedEffect(taskViewModel.expiryTimeCopy.value) {
        // The newest row (or the row focused last) takes focus.
        FocusRequestEffect(item, taskViewModel, focusRequester)
        // An item with a null id is looked up under the key 0L.
        val entry = taskViewModel.checkListItemMap[item.id ?: 0L]
        if (entry != null && taskViewModel.focusedCheckListItemId.value == entry) {
            // If the key changes during this pause, the coroutine is cancelled and neither the
            // focus request nor the clear below happens.
            delay(100)
            focusRequester.requestFocus()
            // Once this is null, the matching checks in this effect, in the voice effect and in
            // the text and keyboard handlers fail until the id is set again.
            taskViewModel.focusedCheckListItemId.value = null
        }
    }

    // Update cursor position when voice input changes text
    LaunchedEffect(voiceInputText, taskViewModel.expiryTimeCopy.value) {
        // Voice text goes into the newest row (or the row focused last).
        SyncTextFieldEffect(voiceInputText, item, taskViewModel, textState)
        // Empty voice text leaves the row unchanged.
        if (!voiceInputText.isNullOrEmpty()) {
            val entry = taskViewModel.checkListItemMap[item.id ?: 0L]
            if (entry != null && taskViewModel.focusedCheckListItemId.value == entry) {
                // Update text with voice input and move cursor to end
                item.value = voiceInputText
                // The cursor moves to the end: for "buy eggs" the selection becomes 8..8.
                text = TextFieldValue(voiceInputText, selection = TextRange(voiceInputText.length))
            }
        }
    }

    // Upper case wins over lowerCase. For "Milk" the result is "MILK" when the style is upper
    // case, "milk" when only lowerCase is set, and "Milk" otherwise.
    val expectedDisplay = if (taskViewModel.getFontStyle().isUpperCase) item.value.uppercase() else if (lowerCase) item.value.lowercase() else item.value

    // Keep the field's text in sync with the item's displayed text
    if (text.text != expectedDisplay) {
        // This writes state during composition, which causes one more recomposition, after which
        // the texts match. copy keeps the current selection.
        text = text.copy(text = expectedDisplay)
    }

    Row(
        modifier = Modifier.padding(horizontal = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_dots_grid),
            contentDescription = ""
        )
        // A completed task shows every box as checked, whatever the item's own checked value is.
        Checkbox(
            checked = item.checked || (task?.isCompleted ?: false),
            onCheckedChange = { isChecked -> taskViewModel.updateChecked(isChecked, item) },
        )

        // Item text - always editable
        TextField(
            value = text,
            onValueChange = { newValue ->
                text = newValue
                item.value = newValue.text
                if (taskViewModel.checkListItemMap[item.id ?: 0L]?.let {
                        // The message is set only while this row is the one recorded as focused.
                        taskViewModel.focusedCheckListItemId.value == it
                    } == true) {
                    taskViewModel.message.value = TaskScreenConstants.checkList
                }
            },
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester)
                .onFocusChanged { state: FocusState ->
                taskViewModel.onFocusChanged(state, item)
            },
            enabled = true,
            readOnly = false,

            textStyle = selectedTextStyle.copy(
                fontSize = fontSize,
                fontFamily = selectedFontFamily,
                textDecoration = if (item.checked) {
                    // Checked rows are struck through, with an underline added when the font style
                    // is underlined.
                    if (taskViewModel.getFontStyle().isUnderlined) {
                        TextDecoration.combine(
                            listOf(
                                TextDecoration.LineThrough,
                                TextDecoration.Underline
                            )
                        )
                    } else {
                        TextDecoration.LineThrough
                    }

                } else {
                    // Unchecked rows are underlined only when the font style asks for it.
                    if (taskViewModel.getFontStyle().isUnderlined) {
                        TextDecoration.Underline
                    } else {
                        TextDecoration.None
                    }
                }

            ),
            trailingIcon = {
                CheckListIconButton(taskViewModel, item)()
            },

            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.Sentences,
                autoCorrectEnabled = true,
                imeAction = ImeAction.Next
            ),

            keyboardActions = KeyboardActions(
                onAny = {
                    val isEditing = taskViewModel.checkListItemMap[item.id ?: 0L]?.let {
                        // This is evaluated before onKeyBoardActionDone runs, so the message
                        // depends on the focus state at the moment the key was pressed.
                        taskViewModel.focusedCheckListItemId.value == it
                    } ?: false

                    taskViewModel.onKeyBoardActionDone(item)

                    if (isEditing) {
                        taskViewModel.message.value = TaskScreenConstants.checkList
                    }
                }
            ),

            colors = TextFieldDefaults.colors(
                focusedContainerColor = Color.Transparent,
                unfocusedContainerColor = Color.Transparent,
                disabledContainerColor = Color.Transparent,
                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent
            )
        )
    }
}
