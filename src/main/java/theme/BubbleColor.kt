package theme

import androidx.compose.ui.graphics.Color

/** Fill of the long-press tooltip bubble above the add button; its text is white. */
val BubbleColor = Color(0xFF3949AB)
