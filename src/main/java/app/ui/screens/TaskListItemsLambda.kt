/*
 * Adds one lazy-list item per task, with keys and content types from IndexedItemMapper and each
 * row rendered by TaskItemsLambda.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import app.navigation.IndexedItemMapper
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController

class TaskListItemsLambda(
    val tasks: ArrayList<TaskModel>,
    val taskViewModel: TaskViewModel,
    val navController: NavHostController,
    val expandedState: MutableState<Any?>,
    val snackbarHostState: SnackbarHostState,
    val context: Context,
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(scope: LazyListScope) {
        // The count is read from tasks.size once per call. Each row builds a new TaskItemsLambda
        // that shares the same view model, navigation controller, expanded state and snackbar,
        // then calls it with the row's item scope and index.
        scope.items(
            tasks.size,
            // Task ids are never null, so the mapper serves as the key function.
            IndexedItemMapper(tasks, 6, LazyItemLambdas.taskIdGetter7) as (Int) -> Any,
            IndexedItemMapper(tasks, 7, LazyItemLambdas.nullResult8),
            { TaskItemsLambda(tasks, taskViewModel, navController, expandedState, snackbarHostState, context)(this, it) },
        )
    }
}
