package theme

import androidx.compose.ui.graphics.Color

/** The colour of a task that has no colour chosen; screens draw it with the theme's onPrimary. */
val DefaultTaskColor = Color.White
