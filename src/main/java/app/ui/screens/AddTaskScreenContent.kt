/*
 * Renders the add-task screen as a Material 3 Scaffold from a composable lambda object that holds
 * every view model, state, launcher and style the screen needs. On each invocation it either skips
 * or wraps four slot builders (top bar, bottom bar, snackbar host and body) in composableLambda
 * and passes them to ScaffoldKt. ScaffoldKt turns that call, with its change flags and defaults
 * mask, into the real Scaffold call. Each slot builder runs its body through callComposable. The
 * bottom-bar and body builders cast the untyped State and MutableState fields back to concrete
 * types before calling BottomBarContent or AddTaskScreenLambda. Several slots receive the same
 * stateHolder, dateState, errorState, taskViewModel and scope instances, so a value written
 * through one slot is read by the others.
 */
package app.ui.screens

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.SnackbarHostState
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import app.navigation.callComposable
import com.talravel.todomaster.data.model.TaskModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily

import kotlinx.coroutines.CoroutineScope
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Holds only references and does no work until invoked with a Composer. The MutableState fields
 * are typed Any? here and only get concrete types inside the slot builders, so the values passed
 * in must match the types those builders cast to.
 */
class AddTaskScreenContent(
    val taskViewModel: TaskViewModel,
    val stateHolder: MutableState<Any?>,
    val context: Context,
    val keyboardController: SoftwareKeyboardController,
    val navigator: NavHostController,
    val timeMillis: Long,
    val scope: CoroutineScope,
    val modalSheetState: ModalBottomSheetState,
    val sheetVisible: MutableState<Any?>,
    val dateState: MutableState<Any?>,
    val selectedDuration: State<Any?>,
    val picker: ManagedActivityResultLauncher<*, *>,
    val timePicker: ManagedActivityResultLauncher<*, *>,
    val animatable: Animatable<*, *>,
    val nameState: MutableState<Any?>,
    val errorState: MutableState<Any?>,
    val titleText: String,
    val snackbarHostState: SnackbarHostState,
    val backgroundBrush: Brush,
    val settingViewModel: SettingViewModel,
    val fontFamily: FontFamily,
    val textStyle: TextStyle,
    val priority: Int,
    val selectedDate: MutableState<Any?>,
    val selectedTime: MutableState<Any?>,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Called by the runtime with the active composer and its change flags. The scaffold is only
     * built on the branch that does not skip.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Compose the content unless nothing changed and the group can be skipped
        if ((changed and 11) != 2 || !composer.skipping) {
            // The trace start and end calls are each guarded by the same isTraceInProgress check,
            // so nothing is recorded when no trace is running.
            if (isTraceInProgress()) {
                // The label names the source location that shows in trace tools. The key is used
                // only to tell trace sections apart.
                traceEventStart(
                    892972630,
                    changed,
                    -1,
                    "com.talravel.todomaster.presentation.screens.AddTaskScreen.<anonymous> (AddTaskScreen.kt:330)"
                );
            }

            // The slots are passed in order: modifier (null), top bar, bottom bar, snackbar host,
            // floating action button (null), FAB position, container colour, content colour,
            // window insets (null) and body. Each slot is wrapped in composableLambda with a fixed
            // key, and true marks the lambda as tracked. This keeps the same lambda identity
            // across recompositions, so an unchanged slot can be skipped. With the 497 defaults
            // mask, the 0 and 0L arguments are ignored (see Scaffold_TvnljyQ).
            ScaffoldKt.Scaffold_TvnljyQ(
                null,
                composableLambda(
                    composer,
                    1640117274,
                    true,
                    ScreenSlotLambda(
                        this.taskViewModel,
                        this.stateHolder,
                        this.context,
                        this.keyboardController,
                        this.navigator,
                        0
                    )
                ),
                composableLambda(
                    composer,
                    1816445531,
                    true,
                    BottomBarContent(
                        this.timeMillis,
                        this.scope,
                        this.modalSheetState,
                        this.sheetVisible,
                        this.dateState,
                        this.taskViewModel,
                        this.selectedDuration,
                        this.context,
                        this.picker,
                        this.timePicker,
                        this.keyboardController,
                        this.stateHolder,
                        this.navigator,
                        this.animatable,
                        this.nameState,
                        this.errorState,
                        this.titleText
                    )
                ),
                composableLambda(
                    composer,
                    1992773788,
                    true,
                    AppBarIcons(this.snackbarHostState, 0)
                ),
                null,
                0,
                0L,
                0L,
                null,
                composableLambda(
                    composer,
                    -465992283,
                    true,
                    AddTaskScreenLambda(
                        this.backgroundBrush,
                        this.stateHolder,
                        this.taskViewModel,
                        this.settingViewModel,
                        this.snackbarHostState,
                        this.fontFamily,
                        this.textStyle,
                        this.priority,
                        this.selectedDuration,
                        this.errorState,
                        this.selectedDate,
                        this.selectedTime,
                        this.dateState,
                        this.scope,
                        this.modalSheetState
                    )
                ),
                composer,
                805309872,
                497
            );
            // Closes the trace section opened above. It must run on the same path as the start
            // call so that trace sections stay paired.
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            // Keeps the output of the previous composition for this group. Leaving the group
            // without this call would leave the composer's group structure out of step.
            composer.skipToGroupEnd();
        }
    }
}

/**
 * material3's Scaffold in its compiled form: each slot a compiled lambda, the composer, change
 * flags and the mask of defaulted parameters passed by hand. It runs the real Scaffold on that
 * composer.
 */
private object ScaffoldKt {
    /**
     * The defaults mask decides which arguments are replaced by Material defaults. For example,
     * 497 has bits 32, 64 and 128 set, so the FAB position becomes End, the container becomes the
     * theme background and the content colour comes from contentColorFor. A null modifier becomes
     * Modifier, and null insets become ScaffoldDefaults.contentWindowInsets.
     */
    fun Scaffold_TvnljyQ(
        modifier: Modifier?,
        topBar: ComposableLambda,
        bottomBar: ComposableLambda,
        snackbarHost: ComposableLambda,
        floatingActionButton: ComposableLambda?,
        floatingActionButtonPosition: Int,
        containerColor: Long,
        contentColor: Long,
        contentWindowInsets: WindowInsets?,
        content: ComposableLambda,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) = callComposable(composer, changed) {
        // When bit 64 is clear, containerColor is read as packed Color bits. The container colour
        // is computed first because the content-colour default is derived from it.
        val container = if (defaults and 64 != 0) MaterialTheme.colorScheme.background else Color(containerColor.toULong())
        // Each slot lambda calls its stored lambda with currentComposer and 0 change flags. The
        // body also receives Scaffold's padding, so the content can inset itself around the bars.
        // If bit 32 is clear, floatingActionButtonPosition indexes a four-entry list and must lie
        // between 0 and 3. A null floatingActionButton makes that slot emit nothing.
        Scaffold(
            modifier = modifier ?: Modifier,
            topBar = { topBar(currentComposer, 0) },
            bottomBar = { bottomBar(currentComposer, 0) },
            snackbarHost = { snackbarHost(currentComposer, 0) },
            floatingActionButton = { floatingActionButton?.invoke(currentComposer, 0) },
            floatingActionButtonPosition = if (defaults and 32 != 0) FabPosition.End else
                listOf(FabPosition.Start, FabPosition.Center, FabPosition.End, FabPosition.EndOverlay)[floatingActionButtonPosition],
            containerColor = container,
            contentColor = if (defaults and 128 != 0) contentColorFor(container) else Color(contentColor.toULong()),
            contentWindowInsets = contentWindowInsets ?: ScaffoldDefaults.contentWindowInsets,
        ) { padding -> content(padding, currentComposer, 0) }
    }
}

/** The top-bar slot: the editor's compiled top bar (TopBarOrDialogLambda kind 0: title and back). */
private fun ScreenSlotLambda(
    taskViewModel: TaskViewModel,
    isEditing: MutableState<Any?>,
    context: Context,
    keyboardController: SoftwareKeyboardController,
    navigator: NavHostController,
    kind: Int,
): (Composer, Int) -> Unit = { composer, changed ->
    callComposable(composer, changed) { TopBarOrDialogLambda(taskViewModel, isEditing, context, keyboardController, navigator, kind)() }
}

/** The snackbar slot. */
private fun AppBarIcons(snackbarHostState: SnackbarHostState, kind: Int): (Composer, Int) -> Unit = { composer, changed ->
    callComposable(composer, changed) { SnackbarHost(snackbarHostState) }
}

/**
 * The bottom-bar slot: BottomBarContent with this class's values (the colour packed in a Long, the
 * states untyped). The casts give back the types BottomBarContent declares.
 */
@Suppress("UNCHECKED_CAST")
private fun BottomBarContent(
    bgColor: Long,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
    sheetType: MutableState<Any?>,
    titleFocused: MutableState<Any?>,
    taskViewModel: TaskViewModel,
    task: State<Any?>,
    context: Context,
    permission: ManagedActivityResultLauncher<*, *>,
    speech: ManagedActivityResultLauncher<*, *>,
    keyboardController: SoftwareKeyboardController,
    isEditMode: MutableState<Any?>,
    navigator: NavHostController,
    colorAnimatable: Animatable<*, *>,
    fontName: MutableState<Any?>,
    fontSize: MutableState<Any?>,
    taskId: String,
): (Composer, Int) -> Unit = { composer, changed ->
    callComposable(composer, changed) {
        // The casts are unchecked because of type erasure. A value of the wrong type therefore
        // fails only when BottomBarContent reads it, not at this call. bgColor is unpacked from
        // its Long bits into a Color before the call.
        BottomBarContent(
            Color(bgColor.toULong()),
            scope,
            sheetState,
            sheetType as MutableState<String>,
            titleFocused as MutableState<String>,
            taskViewModel,
            task as State<Boolean>,
            context,
            permission as ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
            speech as ManagedActivityResultLauncher<android.content.Intent, androidx.activity.result.ActivityResult>,
            keyboardController,
            isEditMode as MutableState<String>,
            navigator,
            colorAnimatable as Animatable<Float, androidx.compose.animation.core.AnimationVector1D>,
            fontName as MutableState<String>,
            fontSize as MutableState<String>,
            taskId,
        )
    }
}

/** The content slot: AddTaskScreenLambda with this class's untyped states. */
@Suppress("UNCHECKED_CAST")
private fun AddTaskScreenLambda(
    backgroundBrush: Brush,
    isEditing: MutableState<Any?>,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    snackbarHostState: SnackbarHostState,
    fontFamily: FontFamily,
    textStyle: TextStyle,
    changedFlags: Int,
    taskState: State<Any?>,
    fontSizeState: MutableState<Any?>,
    isTitleFocused: MutableState<Any?>,
    voiceText: MutableState<Any?>,
    titleFocused: MutableState<Any?>,
    scope: CoroutineScope,
    sheetState: ModalBottomSheetState,
): (PaddingValues, Composer, Int) -> Unit = { padding, composer, changed ->
    callComposable(composer, changed) {
        // AddTaskScreenLambda builds a function of PaddingValues, which is called at once with the
        // padding that Scaffold measured. The body is therefore laid out inside the bars. The
        // State and MutableState arguments are cast to Boolean, TaskModel, TextUnit and String
        // types under the same unchecked-cast rule as the bottom bar.
        AddTaskScreenLambda(
            backgroundBrush,
            isEditing as MutableState<Boolean>,
            taskViewModel,
            settingViewModel,
            snackbarHostState,
            fontFamily,
            textStyle,
            changedFlags,
            taskState as State<TaskModel>,
            fontSizeState as MutableState<TextUnit>,
            isTitleFocused as MutableState<Boolean>,
            voiceText as MutableState<String>,
            titleFocused as MutableState<Boolean>,
            scope,
            sheetState,
        )(padding)
    }
}
