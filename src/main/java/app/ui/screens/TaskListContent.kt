/*
 * Adds one row per task to a lazy list, each with a category colour dot, a single-line title and,
 * for the selected task, a check mark. An empty list gets one placeholder item instead. Selection
 * is read from the passed selectedTask, so the check mark follows the caller's state.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.EmptyListItem as EmptyTasksContent

// The LazyListScope extension used by LazyColumn { ... }
fun LazyListScope.TaskListContent(
    tasks: List<TaskModel>,
    selectedTask: TaskModel?,
    categoryColors: Map<String, Color>,
    viewModel: TaskViewModel,
    onTaskClick: (TaskModel) -> Unit,
    context: Context
) {
    // Items are plain positions with no keys, so after a reorder rows are matched by index rather
    // than by task id.
    items(tasks.size) { index ->
        val task = tasks[index]
        // Ids are compared, so a different copy with the same id still counts as selected. A null
        // selectedTask marks no row.
        val isSelected = selectedTask?.id == task.id
        // A task whose category has no entry in the map, such as an unknown category name, gets a
        // gray dot.
        val catColor = categoryColors[task.category] ?: Color.Gray
        // Clicking calls viewModel.selectTask before onTaskClick, so the handler runs with the
        // task already selected. Padding comes before clickable and border in the chain, so the
        // touch area and outline sit inside the 8 dp margin. Height stays between 64 and 80 dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 64.dp, max = 80.dp)
                .padding(8.dp)
                .clickable { viewModel.selectTask(task); onTaskClick(task) }
                .border(2.dp, Color.Gray, RoundedCornerShape(12.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Spacer(modifier = Modifier.width(16.dp))
            Box(modifier = Modifier.size(14.dp).background(catColor, CircleShape))
            Spacer(modifier = Modifier.width(16.dp))
            // The weighted title takes all width left after the fixed spacers and dot, and is cut
            // to one line with an ellipsis.
            Text(
                text = task.title,
                style = MaterialTheme.typography.titleMedium,
                color = MaterialTheme.colorScheme.onSurface,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f),
                softWrap = false
            )
            Spacer(modifier = Modifier.width(16.dp))
            // When the row is not selected no icon is drawn, and the weighted title takes the
            // freed 24 dp.
            if (isSelected) {
                Icon(Icons.Default.Check, contentDescription = "Selected", tint = MaterialTheme.colorScheme.onSurface, modifier = Modifier.size(24.dp))
            }
            Spacer(modifier = Modifier.width(16.dp))
        }
    }
    // This check comes after items(0), so an empty list shows only the placeholder.
    if (tasks.isEmpty()) {
        item { EmptyTasksContent(context) }
    }
}
