/*
 * Renders the reminder screen title as white 20sp semibold sans-serif text taken from a string
 * resource.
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

class ReminderTitleText(private val context: Context) {
    @Composable
    operator fun invoke() {
        // The resource is resolved through the constructor's Context, not LocalContext, so the
        // title follows that Context's locale.
        Text(
            text = context.getString(R.string.reminder_screen_title),
            color = Color.White, fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold, fontFamily = FontFamily.SansSerif
        )
    }
}
