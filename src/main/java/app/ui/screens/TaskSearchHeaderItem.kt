/*
 * Returns the editor's header as a lazy item lambda that reads the category list and text scale
 * through delegated State, so the header recomposes when they change. It writes the chosen
 * category back into the caller's selectedCategoryState. The title field shows the view model's
 * title, sends each edit to updateTitle and auto-focuses only when not editing an existing task;
 * the date section shares isReminderSet and isDueDate with the caller. The items adapter below
 * asserts every key non-null, so a key function returning null throws, while item applies the
 * given content to the item scope.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * The first item of the editor's list (TaskListLazyLambda): the title field, the category chips and
 * the due-date and reminder buttons. changedFlags are the compiled change flags; nothing reads them.
 */
fun TaskSearchHeaderItem(
    taskViewModel: TaskViewModel,
    titleFocusRequester: FocusRequester,
    onTitleFieldFocusChange: (Boolean) -> Unit,
    changedFlags: Int,
    isReminderSet: MutableState<Boolean>,
    interactionSource: MutableInteractionSource,
    isEditing: Boolean,
    isDueDate: MutableState<Boolean>,
    textScaleState: State<Float>,
    context: Context,
    model: TaskModel?,
    snackBarHostState: SnackbarHostState,
    coroutineScope: CoroutineScope,
    categoriesState: State<List<String>>,
    selectedCategoryState: MutableState<String?>,
    title1: MutableState<String>,
    selectedFontFamily: FontFamily,
    selectedFontSize: TextUnit,
    selectedTextStyle: TextStyle,
    isTitleFocused: Boolean,
): @Composable LazyItemScope.() -> Unit = {
    val tasks by categoriesState
    val textScale by textScaleState
    var selectedCategory by selectedCategoryState
    Column {
        // The field shows and edits the view model's title (voice input reaches it too).
        MyTextField(
            title = taskViewModel.getTitle(),
            onTitleChange = { newValue -> taskViewModel.updateTitle(newValue) },
            focusRequester = titleFocusRequester,
            interactionSource = interactionSource,
            autoFocus = !isEditing,
            fontFamily = selectedFontFamily,
            fontSize = selectedFontSize,
            selectedTextStyle = selectedTextStyle,
            onFocusChange = onTitleFieldFocusChange,
            isTitleFocused = isTitleFocused,
            voiceInput = title1.value,
        )

        // A fixed 20 dp gap between the title and the chips, the same as the gap before the date
        // section.
        Spacer(modifier = Modifier.height(20.dp))

        // onCategorySelected assigns through the delegated var, so the pick lands in
        // selectedCategoryState, which the caller owns, and the chips recompose with the new
        // selection.
        CategorySelectionContent(
            categories = tasks,
            selectedCategory = selectedCategory,
            onCategorySelected = { selectedCategory = it },
            textScale = textScale,
            context = context,
        )

        // The date section gets the caller's scope and snackbar host, so it can post its messages
        // on the editor's own snackbar.
        Spacer(modifier = Modifier.height(20.dp))

        // Date & reminder options
        TaskDateTimeSection(
            taskViewModel = taskViewModel,
            model = model,
            isReminderSet = isReminderSet,
            isDueDate = isDueDate,
            snackBarHostState = snackBarHostState,
            coroutineScope = coroutineScope,
        )
    }
}

/** The checklist rows as TaskListLazyLambda hands them over: per-index key and content type, and the row. */
fun LazyListScope.items(count: Int, key: (Int) -> Any?, contentType: (Int) -> Any?, itemContent: CheckListItemContent) =
    items(count, { key(it)!! }, contentType) { itemContent(this, it) }

/** The add row after the checklist rows. */
fun LazyListScope.item(content: AddTaskButtonItem) = item { content(this) }
