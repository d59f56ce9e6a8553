/*
 * Draws one of two parts of the add-task screen from a single class, chosen by kind. Each public
 * constructor fixes kind and puts its arguments into the same ten fields, so a field holds
 * different objects depending on which constructor built the instance. With kind 0, invoke reads
 * the bottom sheet type from a MutableState. It then shows either the color sheet, fed by the view
 * model, scope, Animatable, Brush and Context, or the font sheet, fed by the text and size states
 * and the view model's font style. With any other kind, invoke lays out four icon buttons whose
 * click handlers get the scope, sheet state, states and the two result launchers. The casts in
 * invoke hold only for fields filled by the constructor of the matching kind.
 */
package app.ui.screens

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.animation.core.Animatable
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.graphics.Color
import androidx.compose.animation.core.AnimationVector4D
import com.talravel.todomaster.domain.model.FontStyleModel
import com.talravel.todomaster.domain.model.BottomSheetType
import com.talravel.todomaster.domain.model.FontProperties
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.screens.FontSelectionBottomSheet as fontSelectionBottomSheet
import app.ui.ClickActionHandler
import app.ui.SearchResetAction
import app.ui.StateSetterLambda
import app.ui.TaskActionHandler
import app.ui.TaskViewModelAction
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the add-task screen: kind 0 draws the modal bottom sheet,
 * kind 1 draws the actions of the bottom app bar.
 */
class AddTaskScreenLambda2 private constructor(
    val kind: Int,
    val complete: CoroutineScope,
    val indexOfRowToMove: Any,
    val task: MutableState<*>,
    val newIndex: MutableState<*>,
    val snackbarHostState: TaskViewModel,
    val selectedBrush: Any,
    val navController: Context,
    val sheetType: Any,
    val confirmDate: Any
) {

    /**
     * Bar constructor: sheetState goes to indexOfRowToMove, state to selectedBrush, context to
     * navController, and the two launchers to sheetType and confirmDate, which the bar branch of
     * invoke casts back.
     */
    constructor(
        scope: CoroutineScope,
        sheetState: ModalBottomSheetState,
        textState: MutableState<*>,
        sizeState: MutableState<*>,
        viewModel: TaskViewModel,
        state: State<*>,
        context: Context,
        action: ManagedActivityResultLauncher<*, *>,
        action1: ManagedActivityResultLauncher<*, *>
    ) : this(1, scope, sheetState, textState, sizeState, viewModel, state, context, action, action1)

    /**
     * Sheet constructor: the Animatable goes to indexOfRowToMove, the Brush to selectedBrush, the
     * sheet-type state to sheetType and state to confirmDate. In both constructors, textState and
     * sizeState take the task and newIndex fields.
     */
    constructor(
        viewModel: TaskViewModel,
        scope: CoroutineScope,
        animatable: Animatable<*, *>,
        brush: Brush,
        context: Context,
        textState: MutableState<*>,
        sizeState: MutableState<*>,
        sheetTypeState: MutableState<*>,
        state: MutableState<*>
    ) : this(0, scope, animatable, textState, sizeState, viewModel, brush, context, sheetTypeState, state)

    /**
     * Must run inside composition, because both branches emit composables and the font branch uses
     * remember.
     */
    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // A null or any other sheet type falls to the empty branch and draws nothing.
            0 -> when ((sheetType as MutableState<*>).value as BottomSheetType?) {
                BottomSheetType.COLOR_PALETTE_PADDING -> colorSelectionBottomSheet(
                    snackbarHostState,
                    complete,
                    indexOfRowToMove as Animatable<*, *>,
                    selectedBrush as Brush,
                    navController
                )

                BottomSheetType.FONT_STYLE_PADDING -> {
                    // Reading the state during composition makes a new text recompose this sheet;
                    // the cast throws ClassCastException unless the state holds a String.
                    val text = task.value as String

                    // Here the size state must hold a TextUnit. The bar branch casts the same
                    // field to MutableState<Boolean>, so each instance uses it one way only.
                    val fontSize = newIndex.value as TextUnit

                    // Keyed on the state object itself, so the same setter survives recompositions
                    // and is rebuilt only when a different MutableState is passed in.
                    val onTextChange = remember(task) { StateSetterLambda(task, 8) }

                    val onFontSizeChange = remember(newIndex) { StateSetterLambda(newIndex, 9) }

                    // The six style flags are read from fontStyle during this composition. They
                    // are passed with five view model actions, each built with its own number, and
                    // a reset action over the confirmDate state.
                    fontSelectionBottomSheet(
                        navController,
                        text,
                        fontSize,
                        onTextChange,
                        onFontSizeChange,
                        FontProperties(
                            snackbarHostState.fontStyle.isBold,
                            snackbarHostState.fontStyle.isItalic,
                            snackbarHostState.fontStyle.isUnderlined,
                            snackbarHostState.fontStyle.alignmentSelected,
                            snackbarHostState.fontStyle.textColorSelected,
                            snackbarHostState.fontStyle.isUpperCase,
                            TaskViewModelAction(snackbarHostState, 2),
                            TaskViewModelAction(snackbarHostState, 3),
                            TaskViewModelAction(snackbarHostState, 4),
                            TaskViewModelAction(snackbarHostState, 5),
                            TaskViewModelAction(snackbarHostState, 6),
                            SearchResetAction(snackbarHostState, confirmDate as MutableState<*>, 2)
                        )
                    )
                }

                else -> {}
            }

            else -> {
                // Reached for every kind except 0; a kind-0 instance would fail this cast, since
                // its indexOfRowToMove holds an Animatable.
                val sheetState = indexOfRowToMove as ModalBottomSheetState
                IconButton(
                    onClick = ClickActionHandler(complete, sheetState, task, 5),
                    content = BottomBarIconsKt.sheetIcon
                )
                // A new TaskActionHandler is built on each click and called at once. The icon gets
                // newIndex as a MutableState<Boolean>.
                IconButton(
                    onClick = { TaskActionHandler(newIndex, complete, sheetState, task)() },
                    content = { FontsIconLambda(newIndex as MutableState<Boolean>) }
                )
                // For kind 1, selectedBrush holds the State passed to the bar constructor, not a
                // Brush.
                IconButton(
                    onClick = ClickActionHandler(9, snackbarHostState, selectedBrush as State<*>),
                    content = BottomBarIconsKt.actionIcon
                )
                // These casts to the launchers hold only for kind 1, where the two callbacks were stored.
                IconButton(
                    onClick = ClickActionHandler(navController, sheetType as ManagedActivityResultLauncher<*, *>, confirmDate as ManagedActivityResultLauncher<*, *>, 6),
                    content = BottomBarIconsKt.launchIcon
                )
            }
        }
    }
}

/** The compiled sheet calls the background sheet with the Animatable untyped. */
@Suppress("UNCHECKED_CAST")
@Composable
private fun colorSelectionBottomSheet(
    taskViewModel: TaskViewModel,
    scope: CoroutineScope,
    taskBackgroundAnimatable: Animatable<*, *>,
    taskBackgroundBrush: Brush,
    context: Context,
) = ColorSelectionBottomSheet(taskViewModel, scope, taskBackgroundAnimatable as Animatable<Color, AnimationVector4D>, taskBackgroundBrush, context)

/** The form's style state (TaskViewModel.fontStyle), read flag by flag as the compiled sheet reads it. */
private val State<FontStyleModel>.isBold get() = value.isBold
/**
 * Each getter goes through State.value on every access, so a read inside a composable is tracked
 * and a change of style recomposes the reader.
 */
private val State<FontStyleModel>.isItalic get() = value.isItalic
private val State<FontStyleModel>.isUnderlined get() = value.isUnderlined
private val State<FontStyleModel>.alignmentSelected get() = value.alignmentSelected
private val State<FontStyleModel>.textColorSelected get() = value.textColorSelected
private val State<FontStyleModel>.isUpperCase get() = value.isUpperCase
