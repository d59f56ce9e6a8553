package app.ui.screens

import android.media.MediaPlayer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.todo.reminder.ShowConfirmationDialog
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The trash: tasks moved there in the last 10 days with the days left before the purge, restore,
 * delete for good, and the bar action that empties the whole trash after a confirmation.
 */
@Composable
fun TrashScreen(
    navController: NavHostController,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel = hiltViewModel()
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val snackbarHostState = remember { SnackbarHostState() }
    val trashTasks = taskViewModel.deletedTasks.collectAsState()
    val daysLeft = taskViewModel.expirationStatus.collectAsState()
    val reminderEnabled = settingViewModel.reminderEnabled.collectAsState()
    val selectedTasks = remember { mutableStateListOf<TaskModel>() }
    // emptyTrash: the confirmation is for the whole trash; showConfirm: the dialog is up;
    // pendingDelete: what a confirmation of one task runs.
    val emptyTrash = remember { mutableStateOf(false) }
    val showConfirm = remember { mutableStateOf(false) }
    val pendingDelete = remember { mutableStateOf<(() -> Unit)?>(null) }
    val restoreDialog = remember { mutableStateOf(false) }
    val deleteDialog = remember { mutableStateOf(false) }
    val highlighted = remember { mutableIntStateOf(-1) }
    val mediaPlayer = remember { MediaPlayer() }
    DisposableEffect(Unit) { onDispose { mediaPlayer.release() } }

    Scaffold(
        // Composable classes are called inside lambdas: passed as values, the class is not the
        // composer-taking function Scaffold calls.
        topBar = { TrashTopBarContent(taskViewModel, context, navController, emptyTrash, showConfirm, trashTasks)() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { TrashScreenContent(
            context, trashTasks, reminderEnabled, selectedTasks, taskViewModel, settingViewModel, 0,
            deleteDialog, restoreDialog, emptyTrash, navController, showConfirm, reminderEnabled,
            mediaPlayer, daysLeft, highlighted, coroutineScope, snackbarHostState, pendingDelete
        )(it) }
    )

    if (showConfirm.value) {
        val close = { showConfirm.value = false; emptyTrash.value = false; pendingDelete.value = null }
        ShowConfirmationDialog(
            title = context.getString(if (emptyTrash.value) R.string.empty_trash_message else R.string.confirm_delete_task),
            primaryActionText = context.getString(R.string.delete),
            secondaryActionText = context.getString(R.string.cancel),
            // Empties the trash when emptyTrash is set, else runs the one task's pending delete.
            onConfirm = { DialogActionLambda(emptyTrash, taskViewModel, context, trashTasks, pendingDelete, 3)(); close() },
            onDismissRequest = close,
            taskViewModel = taskViewModel
        )
    }
}
