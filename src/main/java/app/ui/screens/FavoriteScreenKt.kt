/*
 * Composes the favourites screen. It collects the favourite tasks, dark mode, category colours and
 * sound setting as state, and keeps selection, expansion, dialog and deleted-task state across
 * recompositions. All of it goes, with the scope, the snackbar host and the completion sound
 * player, to FavoritesScreenLambda, which is applied to the scaffold padding. The setting view
 * model defaults to the Hilt one when the caller passes none.
 */
package app.ui.screens

import android.media.MediaPlayer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The "favorites" destination: the favourites top bar over the favourite tasks (FavoritesScreenLambda),
 * or its placeholder when there are none.
 */
@Composable
fun FavoriteScreen(
    navController: NavHostController,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val favoriteTasks = taskViewModel._favoriteTasks.collectAsState()
    val isDarkMode = settingViewModel.isDarkMode.collectAsState()
    val categoryColors = taskViewModel.expirationMap.collectAsState()
    val soundEnabled = settingViewModel.soundEnabled.collectAsState()
    // A snapshot list: adding or removing a task recomposes whatever reads the selection.
    val selectedTasks = remember { mutableStateListOf<TaskModel>() }
    // A nullable Int: null stands for no stored task id.
    val expandedTaskId = remember { mutableStateOf<Int?>(null) }
    val showDialog = remember { mutableStateOf(false) }
    val selectedTaskId = remember { mutableStateOf("") }
    val deletedTask = remember { mutableStateOf<Boolean?>(false) }
    // The completion sound; released when the screen leaves composition.
    val mediaPlayer = remember { MediaPlayer.create(context, R.raw.reminder_alert) }
    // Keyed on Unit, so the effect is set up once and its dispose runs only when the screen
    // leaves, not on recomposition.
    DisposableEffect(Unit) { onDispose { mediaPlayer.release() } }

    // Top bar kind 1 is this screen's; the snackbar host shown here uses the same host state that
    // FavoritesScreenLambda receives.
    Scaffold(
        topBar = { ScreenTopBarLambda(taskViewModel, context, navController, 1)() },
        snackbarHost = { SnackbarHost(snackbarHostState) }
    ) { padding ->
        FavoritesScreenLambda(
            context, favoriteTasks, isDarkMode, selectedTasks, taskViewModel, settingViewModel, 0,
            expandedTaskId, showDialog, navController, selectedTaskId, categoryColors, mediaPlayer,
            soundEnabled, deletedTask, scope, snackbarHostState
        )(padding)
    }
}
