/*
 * Draws the localized overview heading as 20 sp semibold sans-serif text, reading the string from
 * resources through the passed context.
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
fun OverviewTitleText(context: Context) {
    // The colour is fixed white, not taken from the theme, so it stays white in any theme.
    Text(
        text = context.getString(R.string.overview),
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
        color = Color.White
    )
}
