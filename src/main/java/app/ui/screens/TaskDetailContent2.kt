/*
 * Stacks, toward the bottom and end edges, an optional tooltip bubble, a 16 dp gap and the
 * floating action button.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.todo.reminder.CustomFloatingActionButton
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun TaskDetailContent2(
    context: Context,
    viewModel: TaskViewModel,
    tasks: State<List<TaskModel>>,
    navController: NavHostController,

) {

    Column(
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.End,
    ) {

        // Reading tasks.value makes this recompose when the list changes, so the tooltip
        // disappears as soon as the first task exists.
        if (tasks.value.isEmpty()) {
            // Hint shown above the FAB while there are no tasks
            TooltipTextWithBubble(context)
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Floating Action Button (always visible, below the tooltip when empty)
        CustomFloatingActionButton(onClick = { NavigationActionHandler(navController, 1)() }, taskViewModel = viewModel)
    }



}
