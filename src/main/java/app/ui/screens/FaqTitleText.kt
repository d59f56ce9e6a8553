/*
 * Draws a heading resolved from the faqs_head string resource through the passed Context, in white
 * 20sp semi-bold sans-serif, so its text follows the app's current locale resources.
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

@Composable
fun FaqTitleText(context: Context) {
    Text(
        text = context.getString(R.string.faqs_head),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
    )
}
