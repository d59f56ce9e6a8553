/*
 * Pushes non-blank incoming text into the row's field state and the view model. This happens only
 * for the row whose uid matches expiryTimeCopy, and only when the text actually differs, so
 * matching text causes no write.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.SyncTextFieldEffect(
    text: String,
    item: CheckListModel,
    viewModel: TaskViewModel,
    textState: MutableState<TextFieldValue>
) {
    if (text.isNotBlank() && item.uid == viewModel.expiryTimeCopy.value) {
        if (textState.value.text != text) {
            textState.value = TextFieldValue(text)
            viewModel.updateCheckListItem(item, text)
        }
    }
}
