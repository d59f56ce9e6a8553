/*
 * A pending action that holds a file path and prints itself as Confirmation with that path.
 */
package app.ui.screens

data class FilePathConfirmation(
    val filePath: String
) : PendingAction() {
    override fun toString(): String = "Confirmation(filePath=$filePath)"
}
