package usecase

import com.talravel.todomaster.domain.model.SortOrder

/**
 * The task use cases, in the order in which ApplicationComponentImpl.buildTaskUseCases passes them
 * (the number is the kind of each TaskRepositoryUseCase).
 */
class TaskUseCase(
    val addTask: TaskRepositoryUseCase, // 10
    val updateTask: TaskRepositoryUseCase, // 4
    val deleteTask: TaskRepositoryUseCase, // 7
    val getSortedTasks: TaskRepositoryUseCase, // 5
    val categoryTasks: TaskRepositoryUseCase, // 6
    val searchTasks: TaskRepositoryUseCase, // 8
    val deletedTasks: TaskRepositoryUseCase, // 3
    val reminderTasks: TaskRepositoryUseCase, // 9
    val saveTask: TaskRepositoryUseCase, // 11
    val favoriteTasks: TaskRepositoryUseCase, // 2
    val deleteTrashTask: TaskRepositoryUseCase, // 1
    val getTaskById: TaskRepositoryUseCase, // 0
) {
    /** Every task, newest first. */
    val allTasks get() = getSortedTasks(SortOrder.BY_DATE_DESC)
}
