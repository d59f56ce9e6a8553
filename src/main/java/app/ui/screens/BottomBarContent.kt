/*
 * Builds a Material 3 bottom app bar on bgColor, with a row of action buttons and a floating save
 * button. BottomBarContent receives every value both parts need and hands each part its own subset
 * by position. The actions get the scope, sheet state, title, description, view model, keyboard
 * state, second context and both launchers. The button gets the animatable, date, time,
 * screenName, keyboard state, controller, view model, color and navController. Both private
 * helpers only forward: one invokes AddTaskScreenLambda2's result on the row scope, the other
 * reorders and casts for AddTaskFabComposable. Nothing is stored here; all state lives in the
 * passed holders.
 */
package app.ui.screens

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.unit.TextUnit
import com.talravel.todomaster.data.model.TaskModel
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.BottomAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Arguments reach the callees by position, not by name: in the actions title becomes sheetType,
 * description titleFocused, isKeyboardVisible task, context2 context, revealState permission and
 * onEditClick speech; in the button date becomes isEditMode, time textState, screenName
 * fontSizeState and color taskId.
 */
@Composable
fun BottomBarContent(
    bgColor: Color,
    context: CoroutineScope,
    state: ModalBottomSheetState,
    title: MutableState<String>,
    description: MutableState<String>,
    taskViewModel: TaskViewModel,
    isKeyboardVisible: State<Boolean>,
    context2: Context,
    revealState: ManagedActivityResultLauncher<Intent, ActivityResult>,
    onEditClick: ManagedActivityResultLauncher<Intent, ActivityResult>,
    controller: SoftwareKeyboardController?,
    date: MutableState<String>,
    navController: NavHostController,
    animate: Animatable<Float, AnimationVector1D>,
    time: MutableState<String>,
    screenName: MutableState<String>,
    color: String
) {
    // containerColor tints only the bar itself, and the two slots are filled by the private
    // helpers below, so any change to this signature's parameter order must be mirrored in their
    // argument lists.
    BottomAppBar(
        actions = {
            BottomBarActions(
                context,
                state,
                title,
                description,
                taskViewModel,
                isKeyboardVisible,
                context2,
                revealState,
                onEditClick
            )
        },
        floatingActionButton = {
            SaveTaskButton(
                animate,
                date,
                time,
                screenName,
                isKeyboardVisible,
                controller,
                taskViewModel,
                color,
                navController
            )
        },
        containerColor = bgColor
    )
}

/** The bar's actions: the editor's bottom-bar buttons (AddTaskScreenLambda2 kind 1). */
@Composable
private fun RowScope.BottomBarActions(
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    sheetType: MutableState<String>,
    titleFocused: MutableState<String>,
    taskViewModel: TaskViewModel,
    task: State<Boolean>,
    context: Context,
    permission: ManagedActivityResultLauncher<Intent, ActivityResult>,
    speech: ManagedActivityResultLauncher<Intent, ActivityResult>,
) = AddTaskScreenLambda2(scope, sheetState, sheetType, titleFocused, taskViewModel, task, context, permission, speech)(this)

/**
 * The bar's save button (AddTaskFabComposable), its arguments in AddTaskFabAction's order. The
 * casts give back the types that this file's parameters were declared without.
 */
@Suppress("UNCHECKED_CAST")
@Composable
private fun SaveTaskButton(
    colorAnimatable: Animatable<Float, AnimationVector1D>,
    isEditMode: MutableState<String>,
    textState: MutableState<String>,
    fontSizeState: MutableState<String>,
    selectedTask: State<Boolean>,
    keyboardController: SoftwareKeyboardController?,
    viewModel: TaskViewModel,
    taskId: String,
    navController: NavHostController,
) = AddTaskFabComposable(
    viewModel,
    keyboardController,
    isEditMode as MutableState<Boolean>,
    navController,
    selectedTask as State<TaskModel?>,
    colorAnimatable as Animatable<Color, AnimationVector4D>,
    textState,
    fontSizeState as MutableState<TextUnit>,
    taskId,
)
