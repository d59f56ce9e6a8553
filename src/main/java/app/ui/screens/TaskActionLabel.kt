/*
 * Shows the task editor's title in white 18sp semi-bold sans-serif text, picking the edit or
 * new-task string from a shared editing flag.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R

internal class TaskActionLabel(
    private val context: Context,
    private val isEditing: MutableState<Boolean>
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        Text(
            text = if (isEditing.value) context.getString(R.string.edit_task) else context.getString(R.string.new_task),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = FontFamily.SansSerif
        )
    }
}
