package app.events

/** DeleteTaskJob's name for the undo message of a deleted task. */
typealias TaskEvent = app.ui.state.ShowUndoDeleteTaskMessage
