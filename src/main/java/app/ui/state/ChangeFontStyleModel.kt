/*
 * UI event carrying the font style model to apply.
 */
package app.ui.state

import com.talravel.todomaster.domain.model.FontStyleModel

data class ChangeFontStyleModel(val fontStyleModel: FontStyleModel) : TaskUiEvent()
