package app.todo.reminder

import android.content.Context
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.talravel.todomaster.R

/** The fixed slots of DropdownMenuContent's rows: their icons and the delete label. */
object DropdownMenuSingletons {
    val expandedEditIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.edit), contentDescription = null) }
    val deleteText: @Composable () -> Unit = { Text(stringResource(R.string.delete)) }
    val deleteIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.delete), contentDescription = null) }
    val editIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.edit), contentDescription = null) }
    val exportIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.ic_settings_export), contentDescription = null) }
}

/**
 * The label of DropdownMenuContent's share (kind 0) and move (kind 1) rows; [isOn] picks the row's icon (IconLambda), the
 * label stays. A lambda, not a class, so that it can fill the item's text slot.
 */
fun DropdownMenuTextLambda(kind: Int, context: Context, isOn: Boolean): @Composable () -> Unit = {
    Text(context.getString(if (kind == 0) R.string.share else R.string.move))
}
