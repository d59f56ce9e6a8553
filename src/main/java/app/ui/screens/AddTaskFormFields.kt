/*
 * Builds three parts of the task editor form in Compose: a borderless title field, a horizontal
 * row of category chips, and a row with due-date and reminder buttons. None of them keeps its own
 * state. The title and the category come in as values with change callbacks, and the caller must
 * write the changes back. The date buttons read the times stored in the view model and pass the
 * task, the view model, the snackbar host and the coroutine scope to DialogUtils.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.FilterChip
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.todo.reminder.DialogUtils
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import java.text.DateFormat

/** The task title field, in the editor's font, size and text style. */
@Composable
fun MyTextField(
    title: String,
    onTitleChange: (String) -> Unit,
    focusRequester: FocusRequester,
    interactionSource: MutableInteractionSource,
    autoFocus: Boolean,
    fontFamily: FontFamily,
    fontSize: TextUnit,
    selectedTextStyle: TextStyle,
    onFocusChange: (Boolean) -> Unit,
    isTitleFocused: Boolean,
    voiceInput: String,
) {
    // The field shows only what the caller feeds back as title. fontFamily and fontSize replace
    // those parts of selectedTextStyle through copy. The focus listener calls onFocusChange only
    // when the new focus differs from isTitleFocused, so repeated events with the same state make
    // no extra calls. The four transparent colours remove the field's background and its
    // underline.
    TextField(
        value = title,
        onValueChange = onTitleChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .onFocusChanged { if (it.isFocused != isTitleFocused) onFocusChange(it.isFocused) },
        textStyle = selectedTextStyle.copy(fontFamily = fontFamily, fontSize = fontSize),
        interactionSource = interactionSource,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
            focusedIndicatorColor = Color.Transparent,
            unfocusedIndicatorColor = Color.Transparent,
        ),
    )
}

/** The category picker: one chip per category, the selected one checked. */
@Composable
fun CategorySelectionContent(
    categories: List<String>,
    selectedCategory: String?,
    onCategorySelected: (String) -> Unit,
    textScale: Float,
    context: Context,
) {
    Column {
        // The heading comes from the context that is passed in, not from stringResource.
        Text(context.getString(R.string.category))
        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // A chip is checked when its text equals selectedCategory. If selectedCategory is
            // null, no chip is checked. If two categories share a name, both chips show as
            // checked, and a tap sends that name back.
            items(categories) { category ->
                FilterChip(
                    selected = category == selectedCategory,
                    onClick = { onCategorySelected(category) },
                    label = { Text(category) },
                )
            }
        }
    }
}

/**
 * Due date and reminder buttons. Each opens DialogUtils' date, time (and repeat) pickers, which
 * schedule the overdue or reminder work; CLEAR shows when the edited task has that date set.
 */
@Composable
fun TaskDateTimeSection(
    taskViewModel: TaskViewModel,
    model: TaskModel?,
    isReminderSet: MutableState<Boolean>,
    isDueDate: MutableState<Boolean>,
    snackBarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
) {
    val context = LocalContext.current
    // The value starts at 300000 ms, which is five minutes, until the preference flow emits. The
    // first composition therefore already has a snooze value to pass to the picker.
    val snoozeDuration by taskViewModel.dataStorePreferenceManager.snoozeDuration.collectAsState(300000L)
    // The format uses a medium date and a short time in the default locale, and it is made again
    // on every recomposition.
    val format = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT)
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // The two buttons differ only in the flag passed first (isDueDate or isReminderSet), the
        // boolean (true here, false below) and the work tag. These three arguments are what tell
        // the two calls to DialogUtils apart.
        TextButton(onClick = {
            DialogUtils.showDateTimePicker(
                context, isDueDate.value, true, model, snoozeDuration, taskViewModel,
                snackBarHostState, coroutineScope, "overdue_work_manager_tag",
            )
        }) {
            // This label shows reminderTime once it is set. While it is null, it falls back to the
            // set-due-date text.
            Text(taskViewModel.reminderTime?.let { format.format(it) } ?: context.getString(R.string.set_due_date))
        }
        TextButton(onClick = {
            DialogUtils.showDateTimePicker(
                context, isReminderSet.value, false, model, snoozeDuration, taskViewModel,
                snackBarHostState, coroutineScope, "reminder_work_manager_tag",
            )
        }) {
            // The label reads dateState.value, so it recomposes when that state changes. A null
            // value shows the reminder string instead.
            Text(taskViewModel.dateState.value?.let { format.format(it) } ?: context.getString(R.string.reminder))
        }
    }
}
