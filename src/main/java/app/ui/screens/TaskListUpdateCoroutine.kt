package app.ui.screens

import androidx.compose.ui.graphics.Color
import app.ui.state.ChangeGradient

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlinx.coroutines.CoroutineScope

class TaskListUpdateCoroutine(
    private val viewModel: TaskViewModel,
    private val tasks: List<Color>,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Wraps the gradient's colours in one ChangeGradient event and passes it to the view model.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val seedTasks = ChangeGradient(tasks)
        viewModel.onEvent(seedTasks)
    }
}
