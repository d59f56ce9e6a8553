/*
 * UI event carrying the list of gradient colors to apply.
 */
package app.ui.state

import androidx.compose.ui.graphics.Color

data class ChangeGradient(val gradientColor: List<Color>) : TaskUiEvent()
