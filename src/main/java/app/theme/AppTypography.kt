package app.theme

import com.talravel.todomaster.R

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The task cards' text font (Geist). */
val AppFontFamily get() = AppTypography.fontFamily1

object AppTypography {
    /**
     * Each single-file family holds its font at the default normal weight, so other weights requested
     * from it are synthesized.
     */
    val MonumentExtendedUltraBold = FontFamily(
        Font(R.font.monument_extended_ultrabold)
    )
    val GeistMedium = FontFamily(
        Font(R.font.geist_medium)
    )
    val SpaceMonoRegular = FontFamily(
        Font(R.font.space_mono_regular)
    )
    val SpaceMonoBold = FontFamily(
        Font(R.font.space_mono_bold)
    )
    val GeistRegular = FontFamily(
        Font(R.font.geist_regular)
    )
    val GeistSemiBold = FontFamily(
        Font(R.font.geist_semibold)
    )
    val GeistBold = FontFamily(
        Font(R.font.geist_bold)
    )
    /** Geist in its four weights: statistics, settings and dialog text. */
    val fontFamily1 = FontFamily(
        Font(R.font.geist_regular), Font(R.font.geist_medium, FontWeight.Medium),
        Font(R.font.geist_semibold, FontWeight.SemiBold), Font(R.font.geist_bold, FontWeight.Bold)
    )
    /** Geist as the overview's "Progress" label (ProgressLabelSingleton) reads it. */
    val fontFamily get() = fontFamily1
    /** Space Mono, regular and bold: timer digits, calendar days and task text. */
    val fontFamily2 = FontFamily(Font(R.font.space_mono_regular), Font(R.font.space_mono_bold, FontWeight.Bold))
    /**
     * Only bodyLarge is overridden, and it uses FontFamily.Default, not the families above; all
     * other styles keep the Material3 defaults.
     */
    val Typography: Typography = Typography(
        bodyLarge = TextStyle(
            fontSize          = 16.sp,
            fontWeight        = FontWeight.Normal,
            fontFamily        = FontFamily.Default,
            letterSpacing     = 0.5.sp,
            lineHeight        = 24.sp
        ),
    )
}
