/*
 * Copies two view-model facts into UI flags: hasDataState is true when dateState holds a value and
 * hasItemState when reminderTime is set. It reads them once per run and does not track later
 * changes.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskStateEffect(
    private val viewModel: TaskViewModel,
    private val hasDataState: MutableState<Boolean>,
    private val hasItemState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        hasDataState.value = viewModel.dateState.value != null
        hasItemState.value = viewModel.reminderTime != null
    }
}
