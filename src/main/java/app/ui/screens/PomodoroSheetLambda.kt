/*
 * Supplies the body of a Pomodoro bottom sheet, choosing between a time picker and a task picker
 * from the current sheetContent value. Each branch passes the caller's shared state (selected
 * duration, sheet content, sheet state, pending action and coroutine scope) into a handler object,
 * and the sheet calls that handler when a choice is made. The two private wrappers at the end
 * adapt those handler classes to the callback parameters of the underlying sheets.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope as G_2
import androidx.compose.ui.graphics.Color
import app.ui.screens.TaskActionLambda2 as TaskClickHandler2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import repository.FontStyleRepository

/**
 * The MutableState fields are object references, so each handler built below works on the same
 * duration, sheet content and pending action objects that the caller holds.
 */
class PomodoroSheetLambda(
    val sheetItems: List<Pair<Long, String>>,
    val menuItems: ArrayList<TaskModel>,
    val taskViewModel: TaskViewModel,
    val sheetContent: MutableState<SheetContentType?>,
    val selectedDuration: MutableLongState,
    val pomodoroViewModel: PomodoroViewModel,
    val pomodoroService: PomodoroService,
    val repository: FontStyleRepository,
    val scope: G_2,
    val sheetState: SheetState,
    val mapState: State<Map<String, Color>>,
    val pendingAction: MutableState<PendingAction?>,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        // Reading sheetContent.value inside the composable subscribes this content to it, so
        // setting a new sheet type recomposes into the matching branch.
        val it = sheetContent.value
        when (it) {
            null -> TODO()
            // Reading selectedDuration.longValue here also subscribes the time sheet to later
            // changes, so the highlighted duration follows the state.
            SheetContentType.TIME_SELECTION -> TimeSelectionSheet(
                timeOptions = sheetItems,
                currentDuration = selectedDuration.longValue,
                onDurationSelected = DurationSelectHandler(
                    pomodoroViewModel,
                    pomodoroService,
                    repository,
                    scope,
                    selectedDuration,
                    sheetContent,
                    sheetState,
                    0,
                ),
            )

            // mapState.value is read at composition, so a new colour map recomposes the task
            // sheet; the handler gets the pending action state as well as the sheet state.
            SheetContentType.TASK_SELECTION -> TaskSelectionSheet(
                tasks = menuItems,
                taskCounts = mapState.value,
                taskViewModel = taskViewModel,
                onTaskSelected = TaskClickHandler2(
                    taskViewModel,
                    scope,
                    pendingAction,
                    sheetContent,
                    sheetState,
                    0,
                ),
            )

            else -> {}
        }
    }
}

// The two sheets under this file's argument names, with the handler classes that PomodoroScreen's
// sheet runs (DurationSelectHandler mode 0, TaskActionLambda2 kind 0).
@Composable
private fun TimeSelectionSheet(timeOptions: List<Pair<Long, String>>, currentDuration: Long, onDurationSelected: DurationSelectHandler) =
    TimeSelectionSheet(timeOptions, currentDuration, onTimeSelected = onDurationSelected)

/**
 * The handler is wrapped in a lambda that forwards each selected item unchanged, so the underlying
 * sheet receives a plain function type.
 */
@Composable
private fun TaskSelectionSheet(tasks: ArrayList<TaskModel>, taskCounts: Map<String, Color>, taskViewModel: TaskViewModel, onTaskSelected: TaskClickHandler2) =
    TaskSelectionSheet(tasks, taskCounts, taskViewModel, onTaskSelected = { onTaskSelected(it) })
