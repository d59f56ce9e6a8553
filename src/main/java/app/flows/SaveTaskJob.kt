package app.flows

import app.dao.TaskCallable
import app.dao.TaskDaoImpl
import com.talravel.todomaster.data.model.InvalidTaskException
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class SaveTaskJob(
    private val viewModel: TaskViewModel
) {
    /**
     * Inserts a new task built from the view model's form state; an invalid task emits a snackbar
     * event instead.
     */
    suspend fun saveTask() {
        try {
            // When the dialog is visible, color is -1 and the copied colors go to gradientColors;
            // otherwise gradientColors stays null.
            val taskModel = TaskModel(
                id = 0,
                title = viewModel.getTitle(),
                description = viewModel.titleError.value,
                priority = viewModel.isLoading(),
                dueDate = viewModel.selectedDate.value,
                dateAdded = viewModel.getReminderTime() ?: System.currentTimeMillis(),
                reminderTime = viewModel.getReminderTime(),
                color = if (viewModel.isDialogVisible.value) -1 else viewModel.colorArgbCopy.value,
                gradientColors = if (viewModel.isDialogVisible.value) TaskViewModel.toArgbList(viewModel.selectedColorCopy.value) else null,
                whatsappNumber = viewModel.description.value,
                attachedFileName = viewModel.category.value,
                fontSize = viewModel.fontSize.floatValue,
                fontStyle = viewModel.getFontStyle()
            )
            val addTask = viewModel.taskUseCase.addTask
            // Checked before any database work, so an empty title writes nothing.
            if (taskModel.title.isEmpty()) {
                throw InvalidTaskException("The title can't be empty.")
            }
            val taskDao = addTask.repository.dao as TaskDaoImpl
            // The returned Number becomes newTaskId, which links the check list items below.
            val newTaskId = (J0.I_2.n(taskDao.db, TaskCallable(taskDao, taskModel, 0)) as Number).toLong()
            // Attach the current check list to the newly inserted task
            if (viewModel.isLoading()) {
                // Only taskId changes in each copy, narrowed from Long to Int.
                val checkLists = viewModel.currentCheckList.map { it.copy(taskId = newTaskId.toInt()) }
                viewModel.checkListUseCase.addCheckLists(checkLists)
            }
        } catch (e: InvalidTaskException) {
            // Only InvalidTaskException is caught; other failures reach the caller.
            viewModel.events.emit(ShowSnackBarEvent(e.message ?: "Couldn't save task"))
        }
    }
}
