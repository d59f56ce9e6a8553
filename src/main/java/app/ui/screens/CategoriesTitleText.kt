/*
 * Renders the categories screen title as white 20sp semibold sans-serif text.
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

class CategoriesTitleText(private val context: Context) {
    @Composable
    operator fun invoke() {
        // The string comes from the Context given at construction rather than LocalContext, so it
        // follows that Context's locale and configuration.
        Text(context.getString(R.string.categories_title), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif)
    }
}
