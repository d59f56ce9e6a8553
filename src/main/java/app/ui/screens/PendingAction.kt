package app.ui.screens

/**
 * The dialog the settings screen shows: none, the import confirmation with the file name
 * (FilePathConfirmation), an error, or the progress of an export (ProgressState) or an import
 * (ProgressState2).
 */
sealed class PendingAction

object NoDialog : PendingAction()

object ErrorState : PendingAction()

object ProgressState : PendingAction()

object ProgressState2 : PendingAction()
