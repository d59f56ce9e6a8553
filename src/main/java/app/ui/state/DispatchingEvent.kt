package app.ui.state

import event.ChangeColor

/** What the task screens' snackbar is told: the undo message of a deleted task, or nothing. */
sealed class DispatchingEvent

/** The event that the undo snackbar acts on (ShowUndoDeleteTaskMessage). */
typealias SnackbarDismissHandler = DispatchingEvent

/** No event: the snackbar shows nothing. */
data object TaskFilterDefault : DispatchingEvent()

/** A solid task colour, as an ARGB int. */
typealias SolidBrush = ChangeColor
