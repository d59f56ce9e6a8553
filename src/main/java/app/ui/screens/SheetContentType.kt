package app.ui.screens

/** Which pomodoro bottom sheet shows: the duration list or the task list. */
enum class SheetContentType { TIME_SELECTION, TASK_SELECTION }
