/*
 * Draws the Pomodoro timer screen from state that the caller owns: a task picker, a tappable
 * countdown with a progress ring, a start/stop button and a hold-to-cancel button. The constructor
 * takes state holders, view models and the service. `invoke` reads them during composition, so
 * changes made elsewhere recompose the screen. Tapping the picker, or the timer while it is idle,
 * writes which content the shared bottom sheet should show and then opens that sheet through
 * `coroutineScope`. The start/stop button hands off to `TimerToggleAction`, and holding the cancel
 * button runs `CancelPomodoroAction`; both get the same state holders this screen displays.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material3.ripple
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.timers.TimerState
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.ProgressIndicator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * The opt-in covers `combinedClickable` on the cancel icon and `SheetState`. In the library
 * versions this code is written against, both need an experimental-API opt-in. The instance keeps
 * no state of its own; every value it shows comes from the holders passed in.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
class PomodoroScreenContent(
    private val coroutineScope: CoroutineScope,

    private val showTaskSheet: MutableState<SheetContentType?>,
    private val taskSheetState: SheetState,

    private val taskColor: MutableState<Color>,

    private val taskTitle: MutableState<String>,

    private val alphaAnimatable: Animatable<Float, *>,
    private val taskViewModel: TaskViewModel,
    private val timerState: MutableState<TimerState>,

    private val minutes: State<Int>,
        private val seconds: State<Int>,
        private val sessionCount: State<Int>,
        private val progress: State<Float>,

    private val context: Context,
    private val snackbarHostState: SnackbarHostState,
    private val pomodoroViewModel: PomodoroViewModel,
    private val pomodoroService: PomodoroService,
    private val timerStartMillis: MutableLongState,
    private val selectedTask: State<TaskModel?>,
) {
    /**
     * Defined as an operator so the caller can use the instance like a composable function,
     * `content(innerPadding)`. `innerPadding` is expected to be the scaffold padding, so content
     * clears any bars drawn around it.
     */
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        // The order of modifiers matters here. The background is set before the padding, so it
        // fills the whole area behind the bars. Then the scaffold padding and an extra 16 dp at
        // the top push the content down. The scroll comes last, so the screen can still be reached
        // when it is taller than the window, for example in landscape.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.background)
                .padding(innerPadding)
                .padding(top = 16.dp)
                    .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally

        ) {
            // This is remembered so the same source survives recomposition. It is passed with
            // `indication = null`, so tapping the picker shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // Task Selector
            Row(
                modifier = Modifier
                    .padding(20.dp)
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null
                    ) {
                        // The content type is written before the sheet is asked to show, so the
                        // sheet opens already set to the task list and not to whatever it showed
                        // last.
                        showTaskSheet.value = SheetContentType.TASK_SELECTION
                        // `show()` is a suspend function that runs the open animation, so a click
                        // callback can only call it through a coroutine. The screen's scope is
                        // used so the call ends if the screen leaves composition.
                        coroutineScope.launch { taskSheetState.show() }

                    }
                    .border(2.dp, Color.Gray, RoundedCornerShape(20.dp))
                    .padding(16.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // `Color.Transparent` acts as the "no task color" marker. With it, no dot is
                // drawn, but the 12 dp spacer below still is, so the title keeps the same indent
                // either way.
                if (taskColor.value != Color.Transparent) {
                    Box(
                        modifier = Modifier
                            .size(12.dp)
                            .background(taskColor.value, CircleShape)
                    )
                }
                Spacer(Modifier.width(12.dp))
                // The title is limited to one line and cut with an ellipsis, so a long task name
                // cannot wrap and push the arrow onto a second line.
                Text(
                    taskTitle.value,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(Modifier.width(8.dp))
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Select Task",
                    tint = MaterialTheme.colorScheme.onSurface
                )
            }

            // This gap separates the picker from the timer block. It is fixed, not weighted,
            // because the scrolling column has no height to share out.
            Spacer(Modifier.height(20.dp))

            // Timer Section
            Box(
                contentAlignment = Alignment.Center,

                ) {
                // This is a separate remembered source from the picker's. It has the same name but
                // lives in the `Box` scope, so the two clickables never share press state.
                val interactionSource = remember { MutableInteractionSource() }

                // The time reads as the service's hours, minutes and seconds left (held here as
                // minutes, seconds and sessionCount), each padded to two digits. For example, 25
                // minutes show as "00:25:00". With the default locale, the padded digits follow
                // that locale's zero digit. The last part slides in from below while the old value
                // slides out upward.
                Row(
                    modifier = Modifier
                        .alpha(alphaAnimatable.value)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // The duration sheet only opens while the timer is idle
                            if (timerState.value == TimerState.IDLE) {
                                // This opens the duration content in the same sheet the task
                                // picker uses. Which one appears is decided only by the value
                                // written here.
                                showTaskSheet.value = SheetContentType.TIME_SELECTION
                                // As with the picker, the sheet is shown only after its content
                                // type is set. A tap while the timer is running or paused skips
                                // both steps, so nothing happens.
                                coroutineScope.launch { taskSheetState.show() }
                            }
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Minutes Part
                    Text(
                        text = String.format(Locale.getDefault(), "%02d:", minutes.value),
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 36.sp,
                        fontFamily = AppTypography.fontFamily2
                    )

                    // Seconds Part
                    Text(
                        text = String.format(Locale.getDefault(), "%02d:", seconds.value),
                        color = MaterialTheme.colorScheme.onSurface,

                        fontSize = 36.sp,
                        fontFamily = AppTypography.fontFamily2,
                    )

                    // Animated Session Count Part
                    AnimatedContent(
                        targetState = sessionCount.value,
                        transitionSpec = {
                            // Customize transitions
                            slideInVertically { height -> height } + fadeIn(tween(300)) togetherWith
                                    slideOutVertically { height -> -height } + fadeOut(tween(300))
                        }, label = sessionCount.value.toString()
                    ) { targetCount ->
                        // Display the session count
                        Text(
                            text = String.format(Locale.getDefault(), "%02d", targetCount),
                            color = MaterialTheme.colorScheme.onSurface,
                            fontSize = 36.sp,
                            fontFamily = AppTypography.fontFamily2
                        )
                    }

                    // Expand Icon at When Timer is IDle
                    if (timerState.value == TimerState.IDLE) {
                        // The arrow appears only when tapping the timer will actually open the
                        // duration sheet. It follows the same IDLE check as the click handler above.
                        Icon(
                            imageVector = Icons.Default.KeyboardArrowDown,
                            contentDescription = "Expand",
                            modifier = Modifier
                                .size(24.dp)
                                .align(Alignment.CenterVertically),
                            tint = MaterialTheme.colorScheme.onSurface
                        )
                    }
                }

                // The ring is declared after the time row in the same centered `Box`, so it is
                // drawn on top of the digits, centered on them. Its color comes from the same
                // `colorFlow` value as both buttons, so all three match the current task.
                ProgressIndicator(
                    progress = progress.value,
                    currentBoxColor = taskViewModel.colorFlow.value
                )
            }
            // Play Icon or Stop Icon
            Spacer(Modifier.height(36.dp))
            // The buttons sit 24 dp apart and are aligned to the top. When the cancel button
            // animates in or out, the start/stop button keeps its vertical position.
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(24.dp),
                verticalAlignment = Alignment.Top
            ) {

                // The icon shows Stop only while the timer counts down (STARTED). Any other state,
                // idle or paused, shows Play.
                FloatingActionButton(
                    onClick = TimerToggleAction(
                        context = context,
                        coroutineScope = coroutineScope,
                        viewModel = taskViewModel,
                        selectedOption = taskTitle,
                        snackbarHostState = snackbarHostState,
                        timerState = timerState
                    ),
                    shape = CircleShape,
                    containerColor = taskViewModel.colorFlow.value,
                    contentColor = AppColors.fabContentColor,
                    elevation = FloatingActionButtonDefaults.elevation(
                        defaultElevation = 4.dp
                    ),
                    content = {
                        Icon(
                            imageVector = if (timerState.value == TimerState.STARTED)
                                Icons.Default.Stop else Icons.Default.PlayArrow,
                            contentDescription = if (timerState.value == TimerState.STARTED) "Stop" else "Start",
                            modifier = Modifier.size(24.dp),
                            tint = Color.White
                        )
                    }
                )

                // The cancel button shows in every state other than IDLE, so there is nothing to
                // cancel before a session starts. Its interaction source is remembered inside the
                // animated content. It is therefore created anew each time the button appears
                // again after being hidden.
                AnimatedVisibility(
                    visible = timerState.value != TimerState.IDLE,
                    content = {
                        val stopInteractionSource = remember { MutableInteractionSource() }
                        FloatingActionButton(
                            onClick = { },
                            shape = CircleShape,
                            containerColor = taskViewModel.colorFlow.value,
                            contentColor = AppColors.fabContentColor,
                            elevation = FloatingActionButtonDefaults.elevation(
                                defaultElevation = 4.dp
                            ),
                            modifier = Modifier
                                .border(
                                    width = 1.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                )
                        ) {
                            // The hold is caught on the icon, padded to fill the button: on the button's
                            // modifier, the button's own click handling would take the press first.
                            Icon(
                                Icons.Filled.Stop,
                                contentDescription = "Cancel", tint = Color.White,
                                modifier = Modifier
                                    .combinedClickable(

                                        onLongClick = {
                                            // Activate long press state
                                            CancelPomodoroAction(
                                                context,
                                                timerStartMillis,
                                                taskTitle,
                                                taskColor,
                                                selectedTask,
                                                pomodoroService,
                                                pomodoroViewModel,
                                                taskViewModel,
                                            )()
                                        },
                                        onClick = {
                                        },
                                        interactionSource = stopInteractionSource,
                                        indication = ripple(bounded = false),
                                        enabled = true
                                    )
                                    .padding(16.dp)
                            )
                        }
                    }
                )

            }
            // This bottom gap keeps the buttons from ending flush with the edge when the column is
            // scrolled to its end.
            Spacer(Modifier.height(24.dp))
        }
    }

}
