/*
 * Builds the category editing screen from three view model flows: category names, their colours
 * from expirationMap and per-category task counts. It adds the screen's dialog, menu and scroll
 * states and passes all of them, with the total count, to ModifyCategoriesScreenContent, whose
 * result is applied to the scaffold padding. Drag reordering goes through a DragDropState whose
 * handler gets the category and colour states.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.navigation.NavHostController
import app.ui.DragDropState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.Job

/**
 * The modify-categories screen: the categories with their colours and counts, long-press drag to
 * reorder (saved with the colours; a snackbar hints at it), the row menus and the name dialog for
 * adding and editing.
 */
@Composable
fun DynamicFilterScreen(taskViewModel: TaskViewModel, navController: NavHostController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    val categories = taskViewModel.categories.collectAsState()
    val colors = taskViewModel.expirationMap.collectAsState()
    val counts = taskViewModel.categoryCounts.collectAsState()
    // Keyed on listState, so the drag state survives recomposition and is rebuilt only with a new
    // list state; the handler holds the State objects rather than copies of their values, so it
    // can read the current lists.
    val dragDropState = remember(listState) {
        DragDropState(listState, scope, CategoryReorderHandler(taskViewModel, categories, colors))
    }
    val snackbarHostState = remember { SnackbarHostState() }
    val editing = remember { mutableStateOf(false) }
    val showDialog = remember { mutableStateOf(false) }
    val scrollJob = remember { mutableStateOf<Job?>(null) }
    val deleteDialog = remember { mutableStateOf<Boolean?>(false) }
    val deleteTarget = remember { mutableStateOf<String?>(null) }
    val menuFor = remember { mutableStateOf<String?>(null) }
    val editedName = remember { mutableStateOf<String?>(null) }
    // The reorder hint shows once each time the screen opens.
    LaunchedEffect(Unit) { SnackbarLaunchEffect(scope, snackbarHostState)() }
    // The total is the sum of the count map's values: {Work=3, Home=2} gives 5, and an empty map
    // gives 0.
    Scaffold(topBar = { ScreenTopBarLambda(taskViewModel, context, navController, 2)() }) { padding ->
        ModifyCategoriesScreenContent(
            dragDropState, listState, snackbarHostState, editing, showDialog, taskViewModel, context,
            LocalHapticFeedback.current, scrollJob, scope, categories, colors, counts, counts.value.values.sum(),
            deleteDialog, deleteTarget, menuFor, editedName
        )(padding)
    }
}
