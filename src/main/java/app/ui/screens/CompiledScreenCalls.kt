/*
 * Turns each screen composable into a plain function that takes a Composer and change flags and
 * runs the screen through callComposable, so callers holding only a composer can show it. The
 * wrappers reorder their arguments into the screen's own parameter order. Where a view model
 * parameter is nullable, they resolve null with hiltViewModel() inside the composed block, because
 * hiltViewModel is itself composable and needs a composition. The last two are ordinary
 * composables, so the compiler passes their composer.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import app.navigation.callComposable
import app.todo.reminder.WindowSize
import app.ui.ClickActionHandler
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

/*
 * The screens in the compiled-call form that the nav graph's destination bodies (TaskNavLambda,
 * PomodoroNavLambda, ListItemLambda, TaskNavHostRoute) and the decompiled restart lambdas use:
 * composer and change flags passed by hand, a null view model for the screen's default one. Each
 * runs the screen itself. The screens do not read taskId; -1 is what TaskNavHost gives the graph.
 */

fun FavoriteScreen(changed: Int, composer: Composer, settingViewModel: SettingViewModel?, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { FavoriteScreen(navController, taskViewModel, settingViewModel ?: hiltViewModel()) }

/**
 * Arguments arrive with the view model first and are handed on in the order navController,
 * taskViewModel.
 */
fun FAQScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { FAQScreen(navController, taskViewModel) }

fun ThemeScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { ThemeScreen(navController, taskViewModel) }

/**
 * This screen takes the view model first, so the arguments pass through in the order they arrive.
 */
fun DynamicFilterScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { DynamicFilterScreen(taskViewModel, navController) }

fun PrivacyPoliceScreen(changed: Int, composer: Composer, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { PrivacyPoliceScreen(taskViewModel, navController) }

/**
 * Only the setting view model may be null; the task view model and controller are required.
 */
fun TrashScreen(changed: Int, composer: Composer, settingViewModel: SettingViewModel?, taskViewModel: TaskViewModel, navController: NavHostController) =
    callComposable(composer, changed) { TrashScreen(navController, taskViewModel, settingViewModel ?: hiltViewModel()) }

/** The editor with the add_task route's arguments read from its own back stack entry. */
fun AddTaskScreen(
    navState: NavHostController,
    viewModel: TaskViewModel,
    hide: SettingViewModel?,
    navTaskColor: Int,
    navTaskId: String,
    checkList: MutableState<Boolean>,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) {
    // hide is the setting view model; checkList is the caller's state, passed on so the editor and
    // its owner share the same holder.
    AddTaskScreen(navState, viewModel, hide ?: hiltViewModel(), navTaskColor, navTaskId, checkList)
}

fun PomodoroScreen(
    navController: NavController,
    taskViewModel: TaskViewModel,
    pomodoroViewModel: PomodoroViewModel?,
    service: PomodoroService,
    settingViewModel: SettingViewModel?,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) {
    // pomodoroViewModel must not be null: the !! throws NullPointerException, while a null
    // settingViewModel falls back to Hilt.
    PomodoroScreen(service, navController, taskViewModel, pomodoroViewModel!!, -1, settingViewModel ?: hiltViewModel())
}

/**
 * No fallback here: both view models must come from the caller.
 */
fun PomodoroComplete(taskViewModel: TaskViewModel, pomodoroModel: PomodoroViewModel, navState: NavHostController, composer: Composer, changed: Int) =
    callComposable(composer, changed) { PomodoroComplete(taskViewModel, pomodoroModel, navState) }

fun TaskDetailScreen(
    navController: NavHostController,
    windowSize: WindowSize,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel?,
    onOpenDrawer: ClickActionHandler,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) {
    // windowSize and the drawer handler move to the front and the setting view model goes last, in
    // the order TaskDetailScreen is called with.
    TaskDetailScreen(windowSize, onOpenDrawer, navController, taskViewModel, -1, settingViewModel ?: hiltViewModel())
}

/**
 * The lower-case name keeps this wrapper apart from ColorSelectionBottomSheet; the same Animatable
 * instance is handed on, so the sheet and its caller animate one colour.
 */
fun colorSelectionBottomSheet(
    taskViewModel: TaskViewModel,
    scope: CoroutineScope,
    animatable: Animatable<Color, AnimationVector4D>,
    brush: Brush,
    context: Context,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) { ColorSelectionBottomSheet(taskViewModel, scope, animatable, brush, context) }

/**
 * A null model means the destination's Hilt task view model.
 */
@Composable
fun overviewScreen(holder: NavHostController, model: TaskViewModel?) = OverviewScreen(holder, model ?: hiltViewModel())

/** innerPadding and horizontalPadding are the screen's two view models (null: its default ones). */
@Composable
fun settingScreen(innerPadding: SettingViewModel?, horizontalPadding: TaskViewModel?, holder: NavHostController) =
    SettingsScreen(holder, innerPadding ?: hiltViewModel(), horizontalPadding ?: hiltViewModel())
