/*
 * Draws the favorites title as white, 20 sp, semi-bold sans-serif text, with the label taken from
 * the all_favorites string resource through the Context passed as subRating1.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R

@Composable
fun FavoritesTitleLambda(subRating1: Context) {
    Text(
        subRating1.getString(R.string.all_favorites),
        color = Color.White,
        fontSize = 20.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = FontFamily.SansSerif,
    )
}
