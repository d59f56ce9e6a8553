/*
 * Runs one of nine actions on `TaskViewModel`, chosen by `index`, as a callable. Indices 0 and 1
 * open or close the search bar, and closing also clears the search text. Indices 2 to 6 each flip
 * one flag of the current font style. Index 7 and every higher index return a new state holder
 * rather than `Unit`.
 */
package app.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.sp
import app.ui.state.ChangeFontStyleModel
import com.talravel.todomaster.domain.model.SearchAppBarState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class TaskViewModelAction(val taskViewModel: TaskViewModel, val index: Int) :
    () -> Any {
    override fun invoke(): Any {
        when (index) {
            0 ->
                //Search Bar open
                taskViewModel.searchAppBarState.value = SearchAppBarState.OPENED
            1 -> {
                //Search Bar close
                taskViewModel.searchAppBarState.value = SearchAppBarState.CLOSED
                taskViewModel.searchText.value = ""

            }
            // The current style is copied with one flag inverted and sent as a
            // `ChangeFontStyleModel` event. Calling the same index twice restores the flag,
            // provided the view model applies the event.
            2 -> {
                val newStyle = taskViewModel.getFontStyle()
                    .copy(isBold = !taskViewModel.getFontStyle().isBold)
                taskViewModel.onEvent(ChangeFontStyleModel(newStyle))
            }
            3 -> {
                val newStyle = taskViewModel.getFontStyle()
                    .copy(isItalic = !taskViewModel.getFontStyle().isItalic)
                taskViewModel.onEvent(ChangeFontStyleModel(newStyle))

            }
            4 -> {
                val newStyle = taskViewModel.getFontStyle()
                    .copy(isUnderlined = !taskViewModel.getFontStyle().isUnderlined)
                taskViewModel.onEvent(ChangeFontStyleModel(newStyle))

            }
            5 -> {
                val newStyle = taskViewModel.getFontStyle()
                    .copy(textColorSelected = !taskViewModel.getFontStyle().textColorSelected)
                taskViewModel.onEvent(ChangeFontStyleModel(newStyle))

            }
            6 -> {
                val newStyle = taskViewModel.getFontStyle()
                    .copy(alignmentSelected = !taskViewModel.getFontStyle().alignmentSelected)
                taskViewModel.onEvent(ChangeFontStyleModel(newStyle))

            }
            // Each call wraps the current value in a fresh state holder, so later view-model
            // changes do not reach it. Indices of 8 or more return the font size converted to sp.
            7 -> return mutableStateOf(taskViewModel.categoryState.value)
            else -> return mutableStateOf(taskViewModel.fontSizeState.value.sp)
        }
        return Unit
    }
}
