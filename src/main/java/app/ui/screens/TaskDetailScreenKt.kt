/*
 * Builds the Compose UI for a task detail screen: a one-shot Lottie completion animation, the main
 * screen scaffold, a tab row with a sliding indicator, and a bobbing tooltip bubble with a pointed
 * tail. TaskDetailScreen turns TaskViewModel flows into Compose State, keeps selection, reorder
 * and permission flags locally, and passes the same State objects to the top bar, floating button
 * and content, so a change made by one child is seen by the others. It creates one MediaPlayer
 * when the screen enters composition and stops and releases it when the screen leaves. The second
 * TaskTabButtons adapts a nullable modifier and an untyped callback to the first.
 */
package app.ui.screens

import android.content.Context
import android.media.MediaPlayer
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.GenericShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Scaffold
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import common.NotificationPermissionHandler
import common.TabIndicator
import common.TabItem
import app.todo.reminder.WindowSize
import components.CornerCut
import app.ui.state.TaskFilterDefault
import kotlin.math.roundToInt
import app.reminder.ReminderComposeHelpers
import theme.BubbleColor

@Composable
fun TaskCompletedAnimation(onAnimationFinished: () -> Unit) {
    // Lottie loads the composition asynchronously, so it is null at first and the animation shows
    // nothing until the raw resource has been parsed.
    val composition by rememberLottieComposition(
        LottieCompositionSpec.RawRes(R.raw.task_completed)
    )
    // With a single iteration, progress rises from 0f to 1f once and then stays at 1f.
    val progress by animateLottieCompositionAsState(
        composition,
        iterations = 1  // Play animation once

    )

    // Centring with wrapContentSize inside a full-size Box keeps the animation at its own size in
    // the middle of the available space.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .wrapContentSize(Alignment.Center)
    ) {
        // Progress is passed as a lambda, so the animation reads the latest value when it draws
        // instead of taking a fixed number.
        LottieAnimation(
            composition = composition,
            progress = { progress }
        )
    }

    // Call `onAnimationFinished` when animation completes
    if (progress == 1f) {
        // This check runs during composition, so the callback fires on every recomposition in
        // which progress is exactly 1f, not only on the first one.
        onAnimationFinished()
    }
}

/**
 * Collects the view-model streams into State, keeps the screen-local UI flags, and hands all of
 * them to the Scaffold's top bar, floating button and content.
 */
@Composable
fun TaskDetailScreen(
    windowSize: WindowSize,
    onOpenDrawer: () -> Any?,
    navController: NavHostController,
    taskViewModel: TaskViewModel,
    taskId: Int,
    tmViewModel: SettingViewModel = hiltViewModel()
) {
    // This Hilt-provided instance is the one passed on to both the top bar and the content.
    val settingViewModel = hiltViewModel<SettingViewModel>()
    // The State object itself is passed down rather than its value, so children read the current
    // list when they recompose.
    val priorityList = taskViewModel.filteredTasks.collectAsState()
    // Until the flow emits, consumers receive TaskFilterDefault.
    val selectedTaskFilter by taskViewModel._isReminderTriggered.collectAsState(initial = TaskFilterDefault)
    val taskList = taskViewModel.tasks.collectAsState()
    val taskStatusMap by taskViewModel.expirationStatus.collectAsState()
    val gridState = rememberLazyStaggeredGridState()
    // Saveable, so the reorder mode survives configuration changes; the same State also drives the
    // select-all checkbox in the content.
    val startReorder = rememberSaveable { mutableStateOf(false) }
    val snackbarHostState = remember { SnackbarHostState() }
    // Stays true until NotificationPermissionHandler reports that the first request has been
    // handled, and it is saveable so a rotation does not reset it.
    var isFirstTimeNotificationPermission by rememberSaveable { mutableStateOf(true) }
    val selectedTasks = rememberSaveable { mutableStateOf(false) }
    // Uses plain remember, so the selected tasks are lost when the activity is recreated, unlike
    // the saveable flags around it.
    val selectedTaskIds = remember { mutableStateListOf<TaskModel>() }
    val isTasksDeleted = rememberSaveable { mutableStateOf(false) } // Should be reset when selection is cleared
    var tasksToDelete by rememberSaveable { mutableStateOf<List<TaskModel>?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    var showYouTubePanel by remember { mutableStateOf<Boolean?>(null) }
    var youtubePlayer by remember { mutableStateOf(false) }

    val priorities = taskViewModel.sortIndex.collectAsState()
    val applicationContext = context.applicationContext

    // Passed to the content as a MutableState, so the content can both read and toggle it.
    var show = remember { mutableStateOf(false) }
    // Initialize MediaPlayer with the correct resource
    val mediaPlayer = remember {
        // Created once for as long as the screen stays in composition; the DisposableEffect below
        // owns its release.
        MediaPlayer.create(context, R.raw.reminder_alert)
    }


    // A Unit key runs this only once, when the screen first enters composition, and not on
    // recompositions.
    LaunchedEffect(key1 = Unit) {
        ReminderComposeHelpers.setupNotificationChannel(applicationContext)
    }
    // Stopping before release ends playback that is still running; after release the player must
    // not be used again.
    DisposableEffect(key1 = Unit) {
        onDispose {
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            mediaPlayer.release()
        }
    }

    // Filled by the content through its onOpenDrawer callback; the screen's own onOpenDrawer goes
    // only to the top bar.
    var tTask by remember { mutableStateOf<TaskModel?>(null) }


    // Clears the selected tasks and leaves selection mode
    val onDeselectAllClicked = {
        selectedTaskIds.clear()
        isTasksDeleted.value = false
    }


    // Placed ahead of the Scaffold and given the first-time flag together with the callback that
    // clears it.
    NotificationPermissionHandler(
        context = context,
        selectedTaskFilter = selectedTaskFilter,
        taskViewModel = taskViewModel,
        snackbarHostState = snackbarHostState,
        isFirstTimeNotificationPermission = isFirstTimeNotificationPermission,
        onInitialNotificationPermissionRequestHandled = { isFirstTimeNotificationPermission = false }
    )

    Scaffold(
        topBar = {
            TaskDetailTopBar(
                taskViewModel = taskViewModel,
                startReorder = startReorder,
                settingViewModel = settingViewModel,
                onOpenDrawer = onOpenDrawer,
                snackbarHostState = snackbarHostState,
                selectedTaskIds = selectedTaskIds,
                isTasksDeleted = isTasksDeleted,
                priorityList = priorityList,
                navController = navController,
                topBarState = taskViewModel.searchAppBarState,
                onDeselectAllClicked = onDeselectAllClicked
            )
        },
        snackbarHost = { // Shows the screen's own snackbar state
            SnackbarHostLambda(snackbarHostState, 0)(it)
        },
        floatingActionButton = {
            TaskDetailContent2(context, taskViewModel, taskViewModel.filteredTasks.collectAsState(), navController)
        },

    ) { padding ->

        TaskDetailContentLambda(

            windowSize = windowSize,
            gridState = gridState, // Assuming your TaskList composable will use this
            selectAll = selectedTasks,
            priorityList = priorityList,
            showSelectAllCheckbox = startReorder,
            priorities = priorities,
            tasks = taskList,
            startReorder = startReorder,
            taskViewModel = taskViewModel,
            tmViewModel = settingViewModel,
            context = context,
            selectedTaskIds = selectedTaskIds,
            showYouTubePanel = showYouTubePanel,
            isTasksDeleted = isTasksDeleted,
            tasksToDelete = tasksToDelete,
            openYouTubePlayer = youtubePlayer,
            mediaPlayer = mediaPlayer, // Pass the initialized MediaPlayer
            onOpenDrawer = { tTask = it },
            navController = navController,
            taskStatusMap = taskStatusMap,
            isFirstTimeNotificationPermission = isFirstTimeNotificationPermission,
            coroutineScope = coroutineScope,
            snackbarHostState = snackbarHostState,
            show = show,
            padding = padding


        )
    }
}


/**
 * Splits 92% of the screen width evenly among the tabs and slides the indicator to the selected
 * tab's offset.
 */
@Composable
fun TaskTabButtons(
    selectedIndex: Int,
    items: List<String>,
    modifier: Modifier = Modifier,
    taskViewModel: TaskViewModel,
    onClick: (Int) -> Unit
) {
    val configuration = LocalConfiguration.current
    val screenWidth = configuration.screenWidthDp.dp
    // Example: a 400dp screen with 4 items gives 92dp per tab. The value is remembered without
    // keys, so it keeps the first computed width while this call stays in composition.
    val tabWidth = remember { mutableStateOf(screenWidth * 0.92f / items.size) }
    // The offset is width times index, so with 92dp tabs index 2 targets 184dp. The tween moves it
    // linearly over its default duration.
    val indicatorPosition by animateDpAsState(
        targetValue = tabWidth.value * selectedIndex,
        animationSpec = tween(easing = LinearEasing),
        label = ""
    )

    // IntrinsicSize.Min gives the Box a definite height taken from its children, so the indicator
    // layer and the tab row share one height.
    Box(
        modifier = Modifier
            .background(colorResource(id = R.color.md_theme_surfaceContainer), RoundedCornerShape(8.dp))
            .padding(4.dp)
            .height(IntrinsicSize.Min)
    ) {
        // Indicator
        TabIndicator(
            tabWidth = tabWidth.value,


            indicatorPosition = indicatorPosition,
            indicatorColor = Color(taskViewModel.colorState.value.toArgb())

        )

        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top
        ) {
            // Each title becomes an equally wide TabItem that reports its own index on click; the
            // list mapIndexed returns is not used.
            items.mapIndexed { index, title ->
                val selected = index == selectedIndex
                TabItem(
                    selected = selected,
                    onClick = { onClick(index) },
                    tabWidth = tabWidth.value,
                    title = title

                )
            }
        }
    }


}

/**
 * Shows the long-press hint in a speech bubble that moves up and down by 20dp, one second each
 * way.
 */
@Composable
fun TooltipTextWithBubble(context: Context) {
    val offsetY by rememberInfiniteTransition(label = "")
        .animateFloat(
            initialValue = 0f,
            targetValue = 1f,
            animationSpec = infiniteRepeatable(
                animation = tween(1000, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse
            ), label = ""
        )
    val density = LocalDensity.current
    // Convert Dp to px:

    val cutPx = with(density) { 20.dp.toPx() }


    // Apply transformations
    val animatedModifier = Modifier
        .offset(x = (-16).dp)
        .graphicsLayer {
            // translationY is in pixels, so the 0-to-1 value is scaled by cutPx. At density 2,
            // cutPx is 40, and the bubble moves from 0 to 40px and back every 2 seconds because of
            // RepeatMode.Reverse.
            translationY = offsetY * cutPx
        }

    // cutDp is the tail's base width and cutSize its height; both are converted to pixels below
    // for the shape and the layout.
    val cutDp = 24.dp
    val cutSize = 20.dp
    val cornerRadius = 10.dp
    val corner = CornerCut.BottomRight
    val elevation = 4.dp

    // Arrow and corner sizes in px for the bubble shape and its layout
    val arrowWidthPx = with(density) { cutDp.toPx() }
    val arrowHeightPx = with(density) { cutSize.toPx() }
    val cornerRadiusPx = with(density) { cornerRadius.toPx() }

    val cutShape = remember(cutDp, cutSize, cornerRadius, corner) {
        // The rounded body fills the height minus the tail height, and a right-angled triangle
        // hangs below it. With width 200px, radius 20px and tail width 48px, the base runs from
        // x=132 to x=180 and the tip sits at x=180 on the bottom edge.
        GenericShape { size, _ ->
            val bodyBottom = size.height - arrowHeightPx
            addRoundRect(RoundRect(0f, 0f, size.width, bodyBottom, CornerRadius(cornerRadiusPx)))
            moveTo(size.width - cornerRadiusPx - arrowWidthPx, bodyBottom)
            lineTo(size.width - cornerRadiusPx, size.height)
            lineTo(size.width - cornerRadiusPx, bodyBottom)
            close()
        }
    }

    // Modifier.shadow clips to the shape when the elevation is above zero, so this branch both
    // draws the shadow and clips; the clip-only branch is for zero elevation.
    val shadowOrClip = if (elevation > 0.dp) {
        Modifier.shadow(elevation, cutShape, ambientColor = Color.Black, spotColor = Color.Red)
    } else {
        Modifier.clip(cutShape)
    }

    val modifier = Modifier
        .then(shadowOrClip)

        .background(BubbleColor, cutShape)

        .layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // The width is at least the tail width, so a narrow child cannot make the shape's tail
            // coordinates fall outside the bubble.
            val width = maxOf(placeable.width, arrowWidthPx.roundToInt())
            // Adds the tail height below the content so the text stays in the body. A 300x100px
            // child becomes a 300x140px bubble when the tail is 40px tall.
            val height = placeable.height + arrowHeightPx.roundToInt()
            layout(width, height) {
                placeable.placeRelative(0, 0)
            }
        }



      // The offset and translation come first in the chain, so the shadow, background and tail all
      // move together. The padding comes after the layout step, so the measured child includes the
      // 16dp padding.
      Box(
          modifier = animatedModifier
              .then(modifier)
              .padding(16.dp)
      ) {

          // The text has a fixed 45dp height and is kept to one line inside the padded body.
          Text(
              text = context.getString(R.string.long_press),
              modifier = Modifier
                  .height(45.dp)
                  .align(Alignment.Center),
              color = Color.White,
              fontSize = 16.sp,
              fontWeight = FontWeight.SemiBold,
              maxLines = 1
          )
      }

  }

/** The tab row in TaskDetailItem's form: reset (CallbackLambda2 5) gets the clicked tab's index. */
@Composable
fun TaskTabButtons(
    selectedItemIndex: Int,
    tabItems: List<String>,
    todayModifier: Modifier?,
    taskViewModel: TaskViewModel,
    resetFilters: (Any?) -> Any,
) {
    // A null modifier falls back to the empty Modifier. The index is passed to resetFilters as
    // Any?, and its result is discarded because onClick returns Unit.
    TaskTabButtons(
        selectedIndex = selectedItemIndex, items = tabItems, modifier = todayModifier ?: Modifier,
        taskViewModel = taskViewModel, onClick = { index: Int -> resetFilters(index) },
    )
}
