package app.ui.screens

/** A picked file's path as shown to the user ("Unknown file path" when none was found). */
data class FilePathState(val path: String)
