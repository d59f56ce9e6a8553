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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp

import app.todo.reminder.DisplayPlaceholderImage

import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

import kotlinx.coroutines.CoroutineScope

import androidx.navigation.NavHostController

/**
 * Bundles the state the favorites screen needs so the composable can be passed as one object;
 * invoke receives the caller's content padding.
 */
class FavoritesScreenLambda(
    private val context: Context,
    private val favoriteTasks: State<List<TaskModel>>,
    private val showImage: State<Boolean>,
    private val favoriteItems: SnapshotStateList<UIComponentState>,
    private val taskViewModel: TaskViewModel,
    private val settingViewModel: SettingViewModel,
    private val selectedIndex: Int,
    private val selectedTask: MutableState<TaskModel?>,
    private val showDialog: MutableState<Boolean>,
    private val navController: NavHostController,
    private val searchQuery: MutableState<String>,
    private val isDarkMode: State<Boolean>,
    private val mediaPlayer: MediaPlayer,
    private val sortOrder: State<SortOptions>,
    private val filter: MutableState<String>,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
) {

    @Composable
    operator fun invoke(paddingValue: PaddingValues) {
        // An empty favorites list shows the placeholder; a single favorite is enough to switch to
        // the list.
        val isLaunched = favoriteTasks.value.isEmpty()
        if (isLaunched) {
            val arg = context.getString(R.string.text_placeholder_no_favorites)
            // The placeholder is drawn at 35% opacity and scaled to fit; its dark-mode flag comes
            // from showImage.
            DisplayPlaceholderImage(
                placeholderImgId = R.drawable.ic_favorites_placeholder,
                placeholderText = arg,
                alpha = 0.35f,
                contentScale = ContentScale.Fit,
                showImage = true,
                isDarkMode = showImage.value,
            )
        } else {
            // The caller's padding goes on the column, plus 8 dp on each side; TaskListLazyContent
            // builds the rows from the same state.
            LazyColumn(
                modifier = Modifier.padding(paddingValue),
                contentPadding = PaddingValues(horizontal = 8.dp),
                content = TaskListLazyContent(
                    favoriteTasks,
                    favoriteItems,
                    taskViewModel,
                    settingViewModel,
                    selectedIndex,
                    selectedTask,
                    showDialog,
                    context,
                    navController,
                    searchQuery,
                    isDarkMode,
                    mediaPlayer,
                    sortOrder,
                    filter,
                    scope,
                    snackbarHostState
                ),
            )
        }
    }
}
