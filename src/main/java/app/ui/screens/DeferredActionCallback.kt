/*
 * Runs one of three click actions picked by a mode fixed at construction. The first constructor
 * takes a context, a snackbar host, a coroutine scope and a time state for the date-time picker
 * modes 0 and 1. The second always sets mode 2 and takes the selection list, a nav controller, the
 * selection-mode flag and a task id state. Several fields hold a different type depending on which
 * constructor filled them, so invoke casts each field to the type that its mode's constructor
 * stored.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.navigation.NavigationHelper
import app.todo.reminder.DialogUtils
import kotlinx.coroutines.CoroutineScope as G_2
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController as K_2

class DeferredActionCallback : () -> Unit {
    /**
     * 0 and 1 open the date-time picker; any other value, including the 2 from the second
     * constructor, takes the selection or edit branch.
     */
    val mode: Int
    /**
     * Holds a Context in modes 0 and 1 and the SnapshotStateList of selected tasks in mode 2.
     */
    val contextOrTasks: Any?
    val isChecked: Boolean
    val task: TaskModel
    val taskViewModel: TaskViewModel
    /**
     * Holds a SnackbarHostState in modes 0 and 1 and a NavHostController in mode 2.
     */
    val hostOrController: Any?
    val scopeOrSelectionMode: Any?
    val valueState: State<*>

    constructor(
        context: Context,
        isChecked: Boolean,
        task: TaskModel,
        taskViewModel: TaskViewModel,
        snackbarHostState: SnackbarHostState,
        scope: G_2,
        timeState: State<Long>,
        mode: Int
    ) {
        this.mode = mode
        this.contextOrTasks = context
        this.isChecked = isChecked
        this.task = task
        this.taskViewModel = taskViewModel
        this.hostOrController = snackbarHostState
        this.scopeOrSelectionMode = scope
        this.valueState = timeState
    }

    constructor(
        isSelected: Boolean,
        selectedTasks: SnapshotStateList<TaskModel>,
        task: TaskModel,
        taskViewModel: TaskViewModel,
        navController: K_2,
        selectionMode: MutableState<Boolean>,
        taskIdState: MutableState<String>
    ) {
        this.mode = 2
        this.isChecked = isSelected
        this.contextOrTasks = selectedTasks
        this.task = task
        this.taskViewModel = taskViewModel
        this.hostOrController = navController
        this.scopeOrSelectionMode = selectionMode
        this.valueState = taskIdState
    }

    // 0: overdue work, 1: reminder work, otherwise toggle selection or open the task editor
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (mode) {
            0 -> {
                // The time is read from the state when the click happens, not when the callback is
                // built, so the picker starts from the latest value; the Number cast then toLong
                // accepts any numeric state.
                val time = (valueState.value as Number).toLong()
                // Mode 1 makes the same call, differing only in passing false instead of true and
                // the reminder tag instead of the overdue tag.
                DialogUtils.showDateTimePicker(
                    contextOrTasks as Context,
                    isChecked,
                    true,
                    task,
                    time,
                    taskViewModel,
                    hostOrController as SnackbarHostState,
                    scopeOrSelectionMode as G_2,
                    "overdue_work_manager_tag"
                )
            }
            1 -> {
                val time = (valueState.value as Number).toLong()
                DialogUtils.showDateTimePicker(
                    contextOrTasks as Context,
                    isChecked,
                    false,
                    task,
                    time,
                    taskViewModel,
                    hostOrController as SnackbarHostState,
                    scopeOrSelectionMode as G_2,
                    "reminder_work_manager_tag"
                )
            }
            else -> {
                // In selection mode a tap toggles membership based on isChecked as captured at
                // construction: with isChecked true the task is removed, with false it is added.
                if ((scopeOrSelectionMode as MutableState<*>).value as Boolean) {
                    val tasks = contextOrTasks as SnapshotStateList<TaskModel>
                    if (isChecked) tasks.remove(task) else tasks.add(task)
                } else {
                    // Outside selection mode the task is selected in the view model and its id is
                    // written into the shared state before the route is built. The route reads the
                    // id back from that state, so the assignment must come first; for a task with
                    // color 3 and id 42 the route is
                    // "add_task?taskColor=3&taskId=42&onEditTask=true".
                    taskViewModel.selectTask(task)
                    val taskIdState = valueState as MutableState<String>
                    taskIdState.value = task.id.toString()
                    val route = "add_task?taskColor=" + task.color + "&taskId=" + taskIdState.value + "&onEditTask=true"
                    NavigationHelper.navigate(hostOrController as K_2, route, null, 6)
                }
            }
        }
    }
}
