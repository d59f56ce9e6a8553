/*
 * Draws one checklist entry as a row with a checkbox icon, a small gap and the entry's text. An
 * entry is shown as done when either its own flag or its parent task is complete.
 */
package app.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppTypography
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel

/**
 * Reads only checkList.checked, checkList.value and task.isCompleted, and holds no state of its
 * own, so it redraws whenever the caller passes new models.
 */
@Composable
fun DisplayCheckListItem(checkList: CheckListModel, task: TaskModel) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painter = if (checkList.checked || task.isCompleted) {
                painterResource(id = R.drawable.check_box_selected_icon)
            } else {
                painterResource(id = R.drawable.check_box_unselected_icon)
            },
            contentDescription = "",
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorScheme.onSurface,
        )
        // Keeps a fixed 4 dp gap between the 16 dp icon and the text.
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = checkList.value,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = AppTypography.fontFamily2,
            textDecoration = if (checkList.checked || task.isCompleted) {
                TextDecoration.LineThrough
            } else {
                TextDecoration.None
            }
        )
    }
}
