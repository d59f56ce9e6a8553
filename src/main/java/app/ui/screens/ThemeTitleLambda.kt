/*
 * Shows a white, 20 sp, semi-bold sans-serif title read from the choose_a_theme string resource.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R

class ThemeTitleLambda(
    private val context: Context
) {
    @Composable
    fun Content() {
        // The text comes from the held Context rather than stringResource, so it uses that
        // Context's resources and locale.
        Text(
            text = context.getString(R.string.choose_a_theme),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif
        )
    }
}
