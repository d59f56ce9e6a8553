/*
 * Renders one row of a font picker: a full-width, centred box showing a fixed sample sentence from
 * string resources, drawn at 12sp in the font carried by the given option. The context supplies
 * the text and the option supplies the font, both fixed at construction. The row is drawn by
 * calling the ColumnScope invoke from inside a Column's content.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talravel.todomaster.R
import com.talravel.todomaster.domain.model.FontFamilyOption

internal class FontOptionItem(
    private val context: Context,
    private val option: FontFamilyOption
) {

    @Composable
    operator fun ColumnScope.invoke() {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            // The font family is rebuilt from option.fontFamily on every composition, keeping the
            // bodyMedium style while overriding its size and family.
            Text(
                text = context.getString(R.string.the_quick_brown_fox_jumps_over_the_lazy_dog),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 12.sp,
                    fontFamily = FontFamily(androidx.compose.ui.text.font.Font(option.fontFamily))
                ),
                textAlign = TextAlign.Center
            )
        }
    }
}
