/*
 * Fills the task editor's lazy list with a header item first. After the header comes either the
 * checklist rows followed by an add button, or a single name text field, depending on
 * taskViewModel.isLoading(). The class only stores the caller's state objects and hands them to
 * the item builders, so the header, the rows and the field share the same focus requester,
 * selection, edit and filter states.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.TextUnit
import app.navigation.IndexedItemMapper
import app.ui.UiEventHandler
import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Several names differ from the roles they fill below. textColor is passed as the font size,
 * flags2 and flags as the text-field and focused uids, and filterState as the focus-changed state.
 */
class TaskListLazyLambda(
    val taskViewModel: TaskViewModel,
    val focusRequester: FocusRequester,
    val onItemAction: (Boolean) -> Unit,
    val flags2: Int,
    val expandedState: MutableState<Boolean>,
    val interactionSource: MutableInteractionSource,
    val isEnabled: Boolean,
    val menuState: MutableState<Boolean>,
    val scrollState: State<Float>,
    val context: Context,
    val task: TaskModel?,
    val snackbarHostState: SnackbarHostState,
    val coroutineScope: CoroutineScope,
    val pendingState: State<List<String>>,
    val selectionState: MutableState<String?>,
    val editState: MutableState<String>,
    val fontFamily: FontFamily,
    val textColor: TextUnit,
    val textStyle: TextStyle,
    val isEditing: Boolean,
    val flags: Int,
    val filterState: MutableState<String>,
    val isTitleFocused: Boolean = false,
) : Function1<LazyListScope, Unit> {
    /**
     * Runs each time the lazy list's content is rebuilt, so the branch below is chosen afresh from
     * the view model on every pass.
     */
    override operator fun invoke(scope: LazyListScope) {
        scope.item(
            content = TaskSearchHeaderItem(
                taskViewModel,
                focusRequester,
                onItemAction,
                flags2,
                expandedState,
                interactionSource,
                isEnabled,
                menuState,
                scrollState,
                context,
                task,
                snackbarHostState,
                coroutineScope,
                pendingState,
                selectionState,
                editState,
                selectedFontFamily = fontFamily,
                selectedFontSize = textColor,
                selectedTextStyle = textStyle,
                isTitleFocused = isTitleFocused,
            ),
        )
        // true shows checklist mode; false shows only the plain name field bound to nameState.
        if (taskViewModel.isLoading()) {
            // The list is read once into a local, so the item count, both mappers and the row
            // content all index the same object.
            val checkListItems = taskViewModel.checkListItemsState
            scope.items(
                checkListItems.size,
                IndexedItemMapper(checkListItems, 1, LazyItemLambdas.checkListKey),
                IndexedItemMapper(checkListItems, 2, LazyItemLambdas.checkListContentType),
                CheckListItemContent(
                    checkListItems = checkListItems,
                    task = task,
                    taskViewModel = taskViewModel,
                    fontFamily = fontFamily,
                    textColor = textColor,
                    textStyle = textStyle,
                    isEditing = isEditing,
                    textFieldUid = flags2,
                    focusedUid = flags,
                    onFocusChanged = filterState,
                ),
            )
            // Declared after the checklist items, so the add button always stays below the last
            // row.
            scope.item(content = AddTaskButtonItem(taskViewModel, filterState, context))
        } else {
            // A single item whose content builds a TaskTextFieldItem bound to nameState and
            // invokes it with the item scope.
            scope.item(
                content = { TaskTextFieldItem(taskViewModel, isEditing, textStyle, textColor, fontFamily, taskViewModel.nameState, context)(this) },
            )
        }
    }
}
