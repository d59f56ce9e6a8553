package app.flows

/**
 * What a snackbar's UNDO does (UndoSnackbarAction): DELETE puts the deleted task back
 * (DeleteTaskJob), ARCHIVE runs ScheduleTaskExpirationJob on it, UNDO does nothing more.
 */
enum class TaskSnackbarAction { UNDO, DELETE, ARCHIVE }
