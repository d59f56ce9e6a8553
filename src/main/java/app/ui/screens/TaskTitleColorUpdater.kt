/*
 * Suspend block that refreshes a task's shown title and color from the current task list. It finds
 * the stored task by id and, if that task is now completed, shows a fixed completed title in gray.
 * Otherwise it restores the task's own title and its category color.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import kotlinx.coroutines.CoroutineScope

class TaskTitleColorUpdater(
    val finalAnimationValues: State<TaskModel?>,
    val scale: State<List<TaskModel>>,
    val context: Context,
    val title: MutableState<String>,
    val taskColor: MutableState<Color>,
    val categoryColors: State<Map<String, Color>>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {


        // With no task held, it returns early and leaves title and color as they are.
        val previousTask = finalAnimationValues.value ?: return


        val latestTask = scale.value.find { it.id == previousTask.id }

        // A task missing from the list gives null here, which counts as not completed, so it keeps
        // its stored title and category color.
        if (latestTask?.isCompleted == true) {
            title.value = context.getString(R.string.completed_task_title)
            taskColor.value = Color.Gray
        } else {
            title.value = previousTask.title
            // Category color from the map, Gray when the category has none
            taskColor.value = categoryColors.value[previousTask.category] ?: Color.Gray
        }
    }
}
