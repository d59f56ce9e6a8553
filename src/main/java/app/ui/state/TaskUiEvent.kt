package app.ui.state

/** What the task editor asks TaskViewModel.onEvent to do. */
abstract class TaskUiEvent {
    /** Saves the editor's form as a new task (SaveTaskJob). */
    data object AddTask : TaskUiEvent()
}
