package app.ui

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel

/** The main bar's title: the number of selected tasks in selection mode, else the app's name. */
@Composable
fun SelectionTitleLambda(selectedItems: SnapshotStateList<TaskModel>, context: Context, isActionModeActive: MutableState<Boolean>) {
    Text(
        text = if (isActionModeActive.value) context.getString(R.string.items_selected, selectedItems.size)
        else context.getString(R.string.app_name),
        color = Color.White
    )
}
