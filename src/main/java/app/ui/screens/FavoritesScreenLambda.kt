/*
 * Composes the body of a favourites screen: it shows a placeholder image with a no-favourites
 * message when the favourite-task state is empty, and otherwise a padded LazyColumn whose items
 * come from TaskListLazyContent. The class holds the states, view models, navigation, sound and
 * snackbar objects that the list needs and passes them on unchanged, so the caller owns all of
 * that state and its lifetime.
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
import androidx.compose.ui.graphics.Color
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.todo.reminder.DisplayPlaceholderImage

import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlinx.coroutines.CoroutineScope

import androidx.navigation.NavHostController

/**
 * Each constructor value is captured once; the State and MutableState holders are read or written
 * later by the list content, so they must be the same instances the rest of the screen observes.
 */
class FavoritesScreenLambda(
    private val context: Context,
    private val favoriteTasks: State<List<TaskModel>>,
    private val showImage: State<Boolean>,
    private val favoriteItems: SnapshotStateList<TaskModel>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val selectedIndex: Int,
    private val expandedTaskId: MutableState<Int?>,
    private val showDialog: MutableState<Boolean>,
    private val navController: NavHostController,
    private val selectedTaskId: MutableState<String>,
    private val categoryColors: State<Map<String, Color>>,
    private val mediaPlayer: MediaPlayer,
    private val soundEnabled: State<Boolean>,
    private val deletedTask: MutableState<Boolean?>,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {

    /**
     * paddingValue is used only in the list branch; the placeholder ignores it and places itself
     * by its own top padding fraction.
     */
    @Composable
    operator fun invoke(paddingValue: PaddingValues) {
        // Only favoriteTasks decides the branch, and it is read during composition, so a change to
        // that State recomposes this lambda and switches between placeholder and list;
        // favoriteItems plays no part in this choice.
        val isLaunched = favoriteTasks.value.isEmpty()
        if (isLaunched) {
            val arg = context.getString(R.string.text_placeholder_no_favorites)
            // The placeholder sits 35% down the screen and is scaled to fit; its colour filter
            // follows the dark-mode flag in showImage.
            DisplayPlaceholderImage(
                imageRes = R.drawable.ic_favorites_placeholder,
                text = arg,
                topPaddingFraction = 0.35f,
                contentScale = ContentScale.Fit,
                condition = true,
                applyColorFilter = showImage.value,
            )
        } else {
            // The caller's padding goes on the column itself, while 8 dp horizontal content
            // padding insets the items. The arguments below are positional, so their order must
            // match TaskListLazyContent's parameters; context comes after showDialog here, not
            // first as in this class.
            LazyColumn(
                modifier = Modifier.padding(paddingValue),
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = TaskListLazyContent(
                    favoriteTasks,
                    favoriteItems,
                    taskViewModel,
                    settingViewModel,
                    selectedIndex,
                    expandedTaskId,
                    showDialog,
                    context,
                    navController,
                    selectedTaskId,
                    categoryColors,
                    mediaPlayer,
                    soundEnabled,
                    deletedTask,
                    scope,
                    snackbarHostState
                ),
            )
        }
    }
}
