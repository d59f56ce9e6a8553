package app.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.talravel.todomaster.R

/**
 * A text slot showing one of the app's strings; kind picks it (4: the task editor's note hint; 5, 6: a category row's edit and
 * delete items; 7, 8, 9: DropdownMenuContent's edit, export and expanded-menu edit rows).
 */
class ContextLambda(val context: Context, val kind: Int) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            4 -> Text(context.getString(R.string.note))
            5 -> Text(context.getString(R.string.edit))
            6 -> Text(context.getString(R.string.delete))
            7, 9 -> Text(context.getString(R.string.edit))
            8 -> Text(context.getString(R.string.export_csv))
        }
    }
}
