/*
 * Holds the state and services for two composable slots and renders them through operator invoke:
 * the first constructor feeds a pair of dropdown menu items, and the second feeds a floating
 * action button. Each constructor sets only its own lateinit fields, so only the matching invoke
 * may be called; the other one reads an unset field and throws
 * UninitializedPropertyAccessException. Clicks go to DialogActionLambda, TaskActionHandler and the
 * FabClickLambda alias, which receive the stored states and services. The file-level suppression
 * covers the unchecked casts of the untyped states in the FAB branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

import app.theme.AppColors
import app.ui.ContextLambda
import app.ui.TaskActionHandler
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.CancelPomodoroAction as FabClickLambda

internal class ScreenLambda {
    private lateinit var context: Context
    private lateinit var timerState: MutableLongState
    /**
     * Untyped so both constructors can share it: the dropdown constructor stores the
     * edit-navigation state here, and the FAB constructor stores the hours state.
     */
    private lateinit var stateOne: MutableState<Any?>
    private lateinit var stateTwo: MutableState<Any?>
    /**
     * Holds the task id in the dropdown branch and is never set by the FAB constructor.
     */
    private lateinit var label: String
    private lateinit var task: MutableState<Any?>
    private lateinit var expanded: MutableState<Any?>
    private lateinit var mainPressed: MutableState<Any?>
    private lateinit var closePressed: MutableState<Any?>
    private var mode: Int = 0

    private lateinit var pomodoroViewModel: PomodoroViewModel
    private lateinit var pomodoroService: PomodoroService
    private lateinit var stateValue: State<Any?>
    private lateinit var taskViewModel: TaskViewModel

    // mode 0 — dropdown menu items of the category screen
    constructor(
        editNavigate: MutableState<Any?>,
        showDeleteDialog: MutableState<Any?>,
        taskId: String,
        task: MutableState<Any?>,
        expanded: MutableState<Any?>,
        mainPressed: MutableState<Any?>,
        closePressed: MutableState<Any?>,
        context: Context
    ) {
        this.mode = 0
        this.stateOne = editNavigate
        this.stateTwo = showDeleteDialog
        this.label = taskId
        this.task = task
        this.expanded = expanded
        this.mainPressed = mainPressed
        this.closePressed = closePressed
        this.context = context
    }

    // mode 1 — floating action button of the pomodoro screen
    constructor(
        context: Context,
        timerState: MutableLongState,
        hours: MutableState<Any?>,
        minutes: MutableState<Any?>,
        isRunning: State<Any?>,
        service: PomodoroService,
        pomodoroViewModel: PomodoroViewModel,
        taskViewModel: TaskViewModel
    ) {
        this.mode = 1
        this.taskViewModel = taskViewModel
        this.pomodoroViewModel = pomodoroViewModel
        this.pomodoroService = service
        this.context = context
        this.timerState = timerState
        this.stateValue = isRunning
        this.stateOne = hours
        this.stateTwo = minutes
    }

    // mode 0 — DropdownMenu lambda (returns Unit)
    @Composable
    operator fun ColumnScope.invoke() {
        // remember keeps the click action across recompositions and rebuilds it only when one of
        // the keyed values changes; let then wraps it in a plain () -> Unit for onClick.
        DropdownMenuItem(
            text = { ContextLambda(context, 5)() },
            onClick = remember(stateOne, stateTwo, label, task, expanded) {
                DialogActionLambda(label, stateOne, stateTwo, task, expanded)
            }.let { action -> { action() } },
            leadingIcon = CategoryMenuIcons.firstLeadingIcon,
            trailingIcon = null
        )

        // Uses the same remember-and-wrap pattern as the first item, keyed on the states this
        // item's handler receives.
        DropdownMenuItem(
            text = { ContextLambda(context, 6)() },
            onClick = remember(stateOne, mainPressed, label, closePressed) {
                TaskActionHandler(label, stateOne, mainPressed, closePressed, 4)
            }.let { action -> { action() } },
            leadingIcon = CategoryMenuIcons.secondLeadingIcon,
            trailingIcon = null
        )
    }

    // mode 1 — FAB lambda (returns Unit)
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        val buttonColor = taskViewModel.colorFlow.value
        val iconColor = AppColors.contentColor

        // The click action is built fresh on each composition from the stored fields. The casts
        // assume hours holds a String, minutes a Color and isRunning a nullable TaskModel. Because
        // generic types are erased, a mismatch surfaces only when the action reads the value, not
        // here.
        FloatingActionButton(
            onClick = FabClickLambda(
                context,
                timerState,
                stateOne as MutableState<String>,
                stateTwo as MutableState<androidx.compose.ui.graphics.Color>,
                stateValue as State<com.talravel.todomaster.data.model.TaskModel?>,
                pomodoroService,
                pomodoroViewModel,
                taskViewModel
            ),
            shape = CircleShape,
            containerColor = buttonColor,
            contentColor = iconColor,
            elevation = FloatingActionButtonDefaults.elevation(
                defaultElevation = 4.dp
            ),
            content = { PomodoroFabContent() }
        )
    }
}
