/*
 * Requests focus for a checklist row's field only when that row's uid equals the view model's
 * current expiryTimeCopy value; any other row is left alone.
 */
package app.ui

import androidx.compose.ui.focus.FocusRequester
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.FocusRequestEffect(
    item: CheckListModel,
    viewModel: TaskViewModel,
    focusRequester: FocusRequester,
) {
    if (item.uid == viewModel.expiryTimeCopy.value) {
        focusRequester.requestFocus()
    }
}
