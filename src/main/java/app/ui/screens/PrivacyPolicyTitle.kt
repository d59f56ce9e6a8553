/*
 * Renders a white, 20 sp, semibold sans-serif heading whose text comes from a string resource,
 * resolved through the Context given at construction.
 */
package app.ui.screens

import android.content.Context
import com.talravel.todomaster.R
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

class PrivacyPolicyTitle(private val context: Context) {
    @Composable
    operator fun invoke() {
        // The string is looked up again on each recomposition, so it follows whatever
        // configuration the held Context reports at that moment.
        val title1 = context.getString(R.string.title)
        Text(
            text = title1,
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif,
        )
    }
}
