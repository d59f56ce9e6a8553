package app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.talravel.todomaster.R

// The task editor's fonts, over the same font files that its font sheet previews.
val DefaultFontFamily = FontFamily(Font(R.font.abrilfatface_regular))
val SouthernBoldFontFamily = FontFamily(Font(R.font.southerelingbold))
val MediumFontFamily = FontFamily(Font(R.font.medium))
val SerpentineFontFamily = FontFamily(Font(R.font.serpentine))
val MontserratFontFamily = FontFamily(Font(R.font.montserrat_medium))
val AbrilFatFontFamily = FontFamily(Font(R.font.abril_fatface_clean))
