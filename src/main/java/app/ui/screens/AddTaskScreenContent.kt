package app.ui.screens

import android.content.Context

import androidx.compose.animation.core.Animatable
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.ScaffoldKt
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composer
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

import actions.ActionCallback
import callbacks.CallbackAsyncScope
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import navigation.ScreenNavigator

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

/**
 * Bundles every value the add-task screen's slots read, so one object can supply all four
 * composable lambdas passed to Scaffold.
 */
class AddTaskScreenContent(
    val taskViewModel: TaskViewModel,
    val stateHolder: MutableState<Any?>,
    val context: Context,
    val keyboardController: SoftwareKeyboardController,
    val navigator: ScreenNavigator,
    val timeMillis: Long,
    val scope: CallbackAsyncScope,
    val modalSheetState: ModalBottomSheetState,
    val sheetVisible: MutableState<Any?>,
    val dateState: MutableState<Any?>,
    val selectedDuration: State<Any?>,
    val picker: ActionCallback,
    val timePicker: ActionCallback,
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
    override fun invoke(composer: Composer, changed: Int) {
        // Compose the content unless nothing changed and the group can be skipped
        if ((changed and 11) != 2 || !composer.skipping) {
            // Only emits trace events while a trace is recording; the end event below is guarded
            // the same way so starts and ends stay paired.
            if (isTraceInProgress()) {
                traceEventStart(
                    892972630,
                    changed,
                    -1,
                    "com.talravel.todomaster.presentation.screens.AddTaskScreen.<anonymous> (AddTaskScreen.kt:330)"
                );
            }

            // Each slot lambda is wrapped by composableLambda under its own fixed key, so Compose
            // can keep that slot's state across recompositions. The nulls and zeros leave the
            // remaining Scaffold parameters at their defaults. The same stateHolder,
            // taskViewModel, dateState, scope and modalSheetState objects go to several slots, so
            // a change made in one slot shows up in the others.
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
            // Closes the trace section opened above, under the same condition.
            if (isTraceInProgress()) {
                traceEventEnd();
            }
        } else {
            // Nothing this lambda depends on changed, so the whole group is reused as it is.
            composer.skipToGroupEnd();
        }
    }
}
