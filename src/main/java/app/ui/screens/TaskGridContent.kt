/*
 * Fills a lazy staggered grid for a task list screen. It adds a spacer, a full-width header, and
 * then either a full-width empty placeholder or a full-width details row followed by one cell per
 * task. The class is itself a function of LazyStaggeredGridScope, so it can be passed straight in
 * as a grid's content lambda. Most of its states, view models, the player and the scope are only
 * forwarded to item composables, while it reads tasks and tasksState itself. The file-wide
 * unchecked-cast suppression covers the casts of tasks and of the key mapper.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridScope
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridItemSpan
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavHostController
import app.navigation.IndexedItemMapper
import app.ui.ListItemGetter
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Emptiness is judged on tasksState, while the cell count and cell data come from tasks, so the
 * two lists are read independently of each other.
 */
class TaskGridContent(
    val tasks: List<*>,
    val viewModel: TaskViewModel,
    val selectedState: State<*>,
    val filterState: State<*>,
    val tasksState: State<*>,
    val emptyState: State<*>,
    val context: Context,
    val categoryIndex: Int,
    val editState: MutableState<*>,
    val dialogState: MutableState<*>,
    val selectedItems: SnapshotStateList<*>,
    val settingViewModel: SettingViewModel,
    val sortOrder: Int,
    val menuState: MutableState<*>,
    val searchState: MutableState<*>,
    val navigator: NavHostController,
    val expandedState: MutableState<*>,
    val checkedState: MutableState<*>,
    val deleteState: MutableState<*>,
    val themeState: State<*>,
    val mediaPlayer: MediaPlayer,
    val soundState: State<*>,
    val pendingState: MutableState<*>,
    val coroutineScope: CoroutineScope,
    val snackbarHostState: SnackbarHostState,
    val refreshState: MutableState<*>,
) : (LazyStaggeredGridScope) -> Unit {

    override fun invoke(scope: LazyStaggeredGridScope) {

        with(scope) {
            // No span is given, so the spacer takes a single lane rather than the full width.
            item(
                content = { TaskDetailSpacer.instance(this) }
            )
            item(
                span = StaggeredGridItemSpan.FullLine,
                content = { ScreenContentLambda(viewModel, selectedState, filterState, 1)(this) }
            )
            // tasksState must hold a List, or this cast fails. An empty list shows only the
            // placeholder below the header.
            if ((tasksState.value as List<*>).isEmpty()) {
                item(
                    span = StaggeredGridItemSpan.FullLine,
                    content = { ComposableContentLambda(emptyState, 2)(this) }
                )
            } else {
                // The task cells follow this row: tasks.size cells, each handing its index to
                // TaskItemContent2, with contentType from ListItemGetter. Without a key selector
                // the grid tells cells apart by position, so per-cell state stays with the index
                // when tasks reorder.
                item(
                    span = StaggeredGridItemSpan.FullLine,
                    content = { TaskDetailItem(context, categoryIndex, viewModel, editState, dialogState) }
                )
                // Keys are only provided when a key selector is available.
                items(
                    count = tasks.size, key = TaskGridKeys.itemKey?.let { IndexedItemMapper(tasks as List<TaskModel>, 12, it) as (Int) -> Any },
                    contentType = ListItemGetter(tasks, 2),
                    itemContent = { index ->
                        TaskItemContent2(
                            tasks = tasks,
                            selectedItems,
                            viewModel,
                            settingViewModel,
                            sortOrder,
                            menuState,
                            context,
                            searchState,
                            navigator,
                            expandedState,
                            checkedState,
                            deleteState,
                            themeState,
                            mediaPlayer,
                            soundState,
                            dialogState,
                            pendingState,
                            coroutineScope,
                            snackbarHostState,
                            refreshState
                        )(this, index)
                    },
                )
            }
        }
    }
}
