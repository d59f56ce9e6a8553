/*
 * Renders the reminder list. Tasks with a reminder are shown in a padded LazyColumn, and when
 * there are none a placeholder image with the empty-reminders text appears instead. The class
 * keeps the screen's view models, navigation controller, media player, snackbar host, coroutine
 * scope and shared UI state. It passes them to ReminderListItemContent, which builds the rows.
 * Content reads reminderTasks and reminderEnabled, so a change to either recomposes it.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController

import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import app.todo.reminder.DisplayPlaceholderImage

import kotlinx.coroutines.CoroutineScope

public class ReminderListContent(
    private val context: Context,
    private val reminderTasks: State<List<TaskModel>>,
    private val reminderEnabled: State<Boolean>,
    private val taskList: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val mode: Int,
    private val selectedTask: MutableState<Int?>,
    private val showDialog: MutableState<Boolean>,
    private val actions: NavHostController,
    private val editingTask: MutableState<String>,
    private val isPlaying: State<Map<String, Color>>,
    private val mediaPlayer: MediaPlayer,
    private val soundEnabled: State<Boolean>,
    private val pendingTask: MutableState<Boolean?>,
    private val coroutineScope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {
    /**
     * The Scaffold-style padding is applied only to the list, not the placeholder. The 8 dp
     * horizontal content padding sits inside the scrolled area.
     */
    @Composable
    public fun Content(paddingValue: PaddingValues) {
        // This keeps tasks whose reminder converts to a non-empty string. It runs on every
        // recomposition and builds a new list each time.
        val items = reminderTasks.value.filter { !it.reminder.toString().isEmpty() }
        if (items.isEmpty()) {
            // Whether the placeholder applies its colour filter depends on reminderEnabled.
            DisplayPlaceholderImage(
                imageRes = R.drawable.tm_reminder,
                text = context.getString(R.string.empty_reminders),
                topPaddingFraction = 0.15f,
                applyColorFilter = reminderEnabled.value,
            )
        } else {
            // The filtered list is passed instead of reminderTasks, so rows index into it. Context
            // is also used here to look up the empty-state text.
            LazyColumn(
                modifier = Modifier
                    .padding(paddingValues = paddingValue),
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = ReminderListItemContent(
                    items,
                    taskList,
                    taskViewModel,
                    settingViewModel,
                    mode,
                    selectedTask,
                    showDialog,
                    context,
                    actions,
                    editingTask,
                    isPlaying,
                    mediaPlayer,
                    soundEnabled,
                    pendingTask,
                    coroutineScope,
                    snackbarHostState,
                ),
            )
        }
    }
}
