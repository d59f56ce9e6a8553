package app.todo.reminder

import android.content.Context
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talravel.todomaster.R

/** The label of CustomDialogContent's button (written from its caller; the text is a guess). */
@Composable
fun RowScope.ButtonLabelContent(context: Context) {
    Text(context.getString(R.string.ok))
}
