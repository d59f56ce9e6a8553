/*
 * Title text for the trash settings screen: the trash_settings_title string, resolved through the
 * given Context on each composition and drawn in white at 20sp in semibold sans-serif.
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

class TrashTitleText(
    private val context: Context
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = context.getString(R.string.trash_settings_title),
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif
        )
    }
}
