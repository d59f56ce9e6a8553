/*
 * Event carrying the deleted task for the undo-delete snackbar message.
 */
package app.ui.state

import com.talravel.todomaster.data.model.TaskModel

data class ShowUndoDeleteTaskMessage(val task: TaskModel) : SnackbarDismissHandler()
