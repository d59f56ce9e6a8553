package app.theme

import com.talravel.todomaster.R

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

object AppTypography {
    /**
     * Each family holds one font file at the default normal weight, so other weights requested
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
