package app.flows

import androidx.room.CoroutinesRoom
import app.dao.TaskCallable
import app.dao.TaskDaoImpl
import com.talravel.todomaster.data.model.InvalidTaskException
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class SaveTaskJob(
    private val viewModel: TaskViewModel
) {
    /**
     * Writes the task built from the view model's form state, as a new task or over [edited] (the
     * insert replaces the row with the same id); an invalid task emits a snackbar message instead.
     */
    suspend fun saveTask(edited: TaskModel? = null) {
        try {
            // When the dialog is visible, color is -1 and the copied colors go to gradientColor;
            // otherwise gradientColor stays null.
            // The due date is held in reminderTime and the reminder in dateState (as their pickers set them).
            val taskModel = (edited ?: TaskModel(id = 0)).copy(
                title = viewModel.getTitle(),
                description = viewModel.nameState.value,
                isCheck = viewModel.isLoading(),
                dueDate = viewModel.reminderTime,
                creationDate = edited?.creationDate ?: viewModel.reminderTime ?: System.currentTimeMillis(),
                reminder = viewModel.dateState.value,
                color = if (viewModel.isDialogVisible.value) -1 else viewModel.colorArgb.intValue,
                gradientColor = if (viewModel.isDialogVisible.value) viewModel.toArgbList(viewModel.selectedColor.value) else null,
                category = viewModel.descriptionState.value,
                fontFamily = viewModel.categoryState.value,
                fontSize = viewModel.fontSizeState.floatValue,
                fontStyleModel = viewModel.fontStyleModel
            )
            val addTask = viewModel.taskUseCase.addTask
            // Checked before any database work, so an empty title writes nothing.
            if (taskModel.title.isEmpty()) {
                throw InvalidTaskException("The title can't be empty.")
            }
            val taskDao = addTask.repository.dao as TaskDaoImpl
            // The returned Number becomes newTaskId, which links the check list items below.
            val newTaskId = (CoroutinesRoom.execute(taskDao.db, true, TaskCallable(taskDao, taskModel, 0)) as Number).toLong()
            // Attach the current check list to the newly inserted task
            if (viewModel.isLoading()) {
                // Only taskId changes in each copy, narrowed from Long to Int.
                val checkLists = viewModel._checkListItems.map { it.copy(taskId = newTaskId.toInt()) }
                if (edited != null) {
                    // An edited task's rows are written over their own and its new rows inserted.
                    viewModel.syncChecklists(checkLists)
                } else {
                    viewModel.checkListUseCase.addCheckLists(checkLists)
                }
            }
        } catch (e: InvalidTaskException) {
            // Only InvalidTaskException is caught; other failures reach the caller.
            viewModel._checkList.emit(e.message ?: "Couldn't save task")
        }
    }
}
