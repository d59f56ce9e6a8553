/*
 * Renders one checklist row of a lazy list. The list calls the instance with an item scope and an
 * index; it looks up that checklist and passes it to app.ui.CheckListItem, along with the task,
 * view model, font settings, enabled flag and current text. The secondary constructor swaps a null
 * task for a fresh TaskModel(), so rows always get a non-null task.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class CheckListItemContent(
    val checkLists: List<CheckListModel>,
    val task: TaskModel,
    val viewModel: TaskViewModel,
    val fontFamily: FontFamily,
    val fontSize: androidx.compose.ui.unit.TextUnit,
    val textStyle: TextStyle,
    val enabled: Boolean,
    val textState: MutableState<String>) :
    @Composable (LazyItemScope, Int) -> Unit
{
    /**
     * The form TaskListLazyLambda builds it in: textColor is the font size, the two Ints are the
     * compiled change flags (nothing reads them) and onFocusChanged the voice text the rows take.
     */
    constructor(
        checkListItems: List<CheckListModel>,
        task: TaskModel?,
        taskViewModel: TaskViewModel,
        fontFamily: FontFamily,
        textColor: androidx.compose.ui.unit.TextUnit,
        textStyle: TextStyle,
        isEditing: Boolean,
        textFieldUid: Int,
        focusedUid: Int,
        onFocusChanged: MutableState<String>,
    ) : this(checkListItems, task ?: TaskModel(), taskViewModel, fontFamily, textColor, textStyle, isEditing, onFocusChanged)

    @Composable
    override
    operator
    fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within checkLists, because one outside it throws
        // IndexOutOfBoundsException, so the caller's item count has to match this list.
        val checkList = checkLists[index]
        // Reading the state during composition makes the row recompose whenever the text changes.
        val text = textState.value
        app.ui.CheckListItem(
            checkList,
            task,
            viewModel,
            fontFamily,
            fontSize,
            textStyle,
            enabled,
            text)
    }
}
