package app.ui.state

/** What the task editor asks TaskViewModel.onEvent to do. */
abstract class TaskUiEvent
