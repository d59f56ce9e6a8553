package event

import app.ui.state.TaskUiEvent

/** Picks a solid task colour, as an ARGB int. */
data class ChangeColor(val color: Int) : TaskUiEvent()

/** Saves the editor's font style to the settings. */
object SaveFontStyle : TaskUiEvent()
