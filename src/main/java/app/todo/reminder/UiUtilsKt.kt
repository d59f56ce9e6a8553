/*
 * Provides reusable Compose UI pieces: an animated progress ring, a pulsing add button, tab parts,
 * placeholders, a task action menu, a notification permission prompt and several dialogs. Most
 * dialogs only wrap a platform Dialog and pass their arguments, often including the shared
 * TaskViewModel, to a card or content builder called immediately inside it. Animated pieces keep
 * an Animatable in remember so it survives recomposition, and start it from a LaunchedEffect,
 * which runs after composition. Reading each Animatable's value during composition makes the ring
 * label and the button circles recompose on every animation frame.
 */
package app.todo.reminder

import android.Manifest
import android.content.Context
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.PopupProperties
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.withStyle
import androidx.core.content.ContextCompat
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import app.ui.state.DispatchingEvent
import app.ui.state.TaskFilterDefault
import app.ui.state.ShowUndoDeleteTaskMessage
import app.flows.TaskSnackbarAction
import app.theme.ColorPalette
import app.theme.AppTypography.fontFamily1

@Composable
fun CircularProgressBar(progress: Float) {
    // Starts at 0 so the first display animates up from zero. Because it is remembered, later
    // targets animate from wherever the value currently is.
    val animatedProgress = remember { Animatable(0f) }

    // Keyed on progress, so a new value cancels the running animation and starts one toward the
    // new target; an unchanged value does not restart it.
    LaunchedEffect(progress) {
        // Passes the remembered Animatable, the target progress, 1000, 0 and linear easing.
        AnimateToValue(
            animatedProgress,
            progress,
            1000,
            0,
            LinearEasing
        )
    }

    Box(
        modifier = Modifier.size(120.dp),
        contentAlignment = Alignment.Center
    ) {
        // The 100dp canvas sits centred in the 120dp box, leaving a 10dp margin on each side
        // around the ring.
        Canvas(modifier = Modifier.size(100.dp)) {
            // ProgressRingDrawer is built from the Animatable and the result is called with this
            // DrawScope as its argument.
            ProgressRingDrawer(
                animatedProgress,
            )(this)
        }
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = MaterialTheme.colorScheme.onSurface,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    // toInt truncates rather than rounds, so an animated value of 42.9 reads
                    // "42%".
                    append("${animatedProgress.value.toInt()}%")
                }
                // The newline puts the percentage and the "Done" caption on two centred lines of
                // one Text.
                append("\n")
                withStyle(
                    style = SpanStyle(
                        color = ColorPalette.onSurfaceVariant,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Normal
                    )
                ) {
                    append("Done")
                }
            },
            color = MaterialTheme.colorScheme.onSurface,
            fontFamily = fontFamily1,
            fontSize = 14.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun CustomDialog(
    context: Context,
    onDismissRequest: () -> Unit,
    onButtonClick: () -> Unit,
    taskViewModel: TaskViewModel,
) {
    Dialog(
        onDismissRequest = onDismissRequest,
    ) {
        // The value returned by CustomDialogContent is called at once, inside the Dialog's
        // content.
        CustomDialogContent(taskViewModel, context, onButtonClick, 0)()
    }
}

@Composable
fun CustomFloatingActionButton(
    onClick: () -> Unit,
    taskViewModel: TaskViewModel
) {
    // Each remember is a separate slot in composition order, so the two Animatables keep their
    // identity across recompositions as long as this list is built the same way each time.
    val animatableList = listOf(
        remember { Animatable(0f) },
        remember { Animatable(0f) }
    )
    // Each LaunchedEffect is keyed on its own Animatable, so it runs once per instance rather than
    // on every recomposition.
    animatableList.forEachIndexed { index, animatable ->
        LaunchedEffect(animatable) {
            // The fourth argument depends on the index: 0 for the first circle and 750 for the
            // second. Both animate toward 1 with 5000 and linear easing.
            AnimateToValue(
                animatable,
                1f,
                5000,
                index * 750,
                LinearEasing
            )
        }
    }
    // Reading value here subscribes this composable to both animations, so the circles recompose
    // as the values change.
    val animatedValues = animatableList.map { it.value }
    // Taps are detected with pointerInput on the outer box, so touches on the circles and on the
    // icon all call onClick.
    Box(
        modifier = Modifier
            .padding(16.dp)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = { onClick() }
                )
            }
    ) {
        // Draw the expanding circles
        for (value in animatedValues) {
            Box(
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center)
                    .graphicsLayer {
                        // Scaling happens in the graphics layer, so a value of 0 draws nothing and
                        // 1 draws the full 50dp circle without changing the layout size.
                        scaleX = value
                        scaleY = value
                    }
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            taskViewModel.colorFlow.value,
                            shape = CircleShape
                        )
                )
            }

            // Draw the menu button with an icon
            Icon(
                imageVector = Icons.Filled.Add,
                contentDescription = "Add",
                modifier = Modifier
                    .background(taskViewModel.colorFlow.value, shape = CircleShape)
                    .size(50.dp)
                    .padding(8.dp),
                tint = Color.White
            )
        }
    }
}

@Composable
fun CustomTabIndicator(
    tabIndicatorWidth: Dp,
    animatedOffset: Dp,
    borderColor: Color
) {
    // Fills the parent's height and is shifted horizontally by the caller-supplied offset.
    // Animating that offset slides the rounded highlight under the selected tab.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .width(tabIndicatorWidth)
            .offset(x = animatedOffset)
            .background(
                color = borderColor,
                shape = RoundedCornerShape(
                    8.dp
                )
            ),
    )
}

@Composable
fun CustomTabItem(
    isSelected: Boolean,
    onClick: () -> Unit,
    tabWidth: Dp,
    text: String,
) {
    // Animates between white and black with a tween using linear easing whenever isSelected
    // changes.
    val textColor by animateColorAsState(
        targetValue = if (isSelected) Color.White else Color.Black,
        animationSpec = tween(easing = LinearEasing),
        label = ""
    )
    // clickable is applied before width and padding, so the touch area covers the whole tab width,
    // including the padding around the text.
    Text(
        text = text,
        modifier = Modifier
            .clickable { onClick() }
            .width(tabWidth)
            .padding(
                horizontal = 12.dp,
                vertical = 8.dp
            ),
        color = textColor,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun DisplayPlaceholderImage(
    imageRes: Int,
    text: String,
    subtitle: String = "",
    topPaddingFraction: Float,
    contentScale: ContentScale = ContentScale.Crop,
    condition: Boolean = false,
    applyColorFilter: Boolean,
    applySecondaryColorFilter: Boolean = false
) {
    // Checked in order, so when both flags are true the primary tint wins. When neither flag is
    // set, no filter is applied.
    val colorFilter = when {
        applyColorFilter -> ColorFilter.tint(ColorPalette.primary)
        applySecondaryColorFilter -> ColorFilter.tint(ColorPalette.secondary)
        else -> null
    }

    // Top padding scales with screen height in dp. With a height of 800 and a fraction of 0.2, the
    // padding is 160dp, added on top of the 12dp applied on every side.
    val screenFraction = LocalConfiguration.current.screenHeightDp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp)
            .padding(top = (screenFraction * topPaddingFraction).dp),
        contentAlignment = Alignment.TopCenter
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = painterResource(imageRes),
                contentDescription = "No tasks",
                modifier = if (condition) {
                    Modifier.size(140.dp)
                } else {
                    Modifier
                        .fillMaxWidth()
                },
                contentScale = contentScale,
                colorFilter = colorFilter
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = text,
                style = MaterialTheme.typography.titleMedium
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The spacer and this Text are laid out even when the default subtitle is used.
            Text(
                text = subtitle,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleSmall
            )
        }
    }
}

@Composable
fun DropdownMenuPopup(
    onDismissRequest: () -> Unit,
    expanded: Boolean = false,
    isSharingEnable: Boolean,
    isExportFormatEnable: Boolean = false,
    onExportClick: () -> Unit = {},
    onFavoriteTask: () -> Unit,
    onDeleteTask: () -> Unit,
    onEditClick: () -> Unit = {},
    onShareTask: () -> Unit,
    isTaskEditMode: Boolean = true
) {
    // The context is taken from composition and passed down so the menu items can resolve their
    // string resources.
    val context = LocalContext.current
    // The popup is shifted 15dp left of its anchor. Because it is focusable, it can receive key
    // events such as back, which go through onDismissRequest.
    DropdownMenu(
        expanded = true,
        onDismissRequest = { onDismissRequest() },
        offset = DpOffset(x = -15.dp, y = 0.dp),
        modifier = Modifier.background(MaterialTheme.colorScheme.onPrimary),
        properties = PopupProperties(focusable = true)
    ) {
        DropdownMenuContent(
            isSharingEnable = isSharingEnable,
            isExportFormatEnable = isExportFormatEnable,
            onDeleteTask = onDeleteTask,
            onShareTask = onShareTask,
            onExportClick = onExportClick,
            onFavoriteTask = onFavoriteTask,
            context = context,
            isTaskEditMode = isTaskEditMode,
            onEditClick = onEditClick,
        )
    }
}

@Composable
private fun DropdownMenuContent(
    isSharingEnable: Boolean,
    onDeleteTask: () -> Unit,
    onShareTask: () -> Unit,
    onExportClick: () -> Unit,
    onFavoriteTask: () -> Unit,
    context: Context,
    isExportFormatEnable: Boolean,
    isTaskEditMode: Boolean,
    onEditClick: () -> Unit,
) {
    // Favorite is always shown. Every other item depends on a flag, and their order in the menu is
    // fixed by the order of these calls.
    DropdownMenuItem(
        text = {
            Text(
                text = context.getString(R.string.favorite),
                style = MaterialTheme.typography.titleSmall,
                fontWeight = FontWeight.Normal,
                color = MaterialTheme.colorScheme.onBackground
            )
        },
        onClick = { onFavoriteTask() },
    )
    // Both Delete and Share appear only when isSharingEnable is true.
    if (isSharingEnable) {
        DropdownMenuItem(
            text = {
                Text(
                    text = context.getString(R.string.delete),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onBackground
                )
            },
            onClick = { onDeleteTask() },

            )
        DropdownMenuItem(
            text = {
                Text(
                    text = context.getString(R.string.share),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onBackground
                )
            },
            onClick = { onShareTask() },
        )
    }
    // Export appears only when isExportFormatEnable is true. DropdownMenuPopup defaults that flag
    // to false.
    if (isExportFormatEnable) {
        DropdownMenuItem(
            text = {
                Text(
                    text = context.getString(R.string.export_csv),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onBackground
                )
            },
            onClick = { onExportClick() },
        )
    }
    // Edit appears when isTaskEditMode is true, which is the default in DropdownMenuPopup.
    if (isTaskEditMode) {
        DropdownMenuItem(
            text = {
                Text(
                    text = context.getString(R.string.edit),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Normal,
                    color = MaterialTheme.colorScheme.onBackground
                )
            },
            onClick = { onEditClick() },
        )
    }
}


@Composable
fun ProgressBarDialog(
    progressMessage: String,
    progress: Float,
    onDismissRequest: () -> Unit
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // Passes progress, 0 and the message to ProgressBarContent, then calls the returned value
        // inside the Dialog.
        ProgressBarContent(progress, 0, progressMessage)()
    }
}

@Composable
fun RequestPermission(context: Context) {
    // The launcher is registered during composition. The toast appears only when the user's answer
    // is a denial; granting the permission shows nothing.
    val requestPermissionLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (!isGranted) {
            Toast.makeText(context, "Notification permission denied", Toast.LENGTH_SHORT).show()
        }
    }

    // This check runs on every composition and yields a PackageManager grant or deny constant, not
    // a Boolean.
    val permission = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.POST_NOTIFICATIONS
    )

    // Keyed on Unit, so the request runs once while this composable stays in composition, after
    // the launcher above has been registered. It uses the permission value from that first
    // composition.
    LaunchedEffect(Unit) {
        PermissionRequest(permission, requestPermissionLauncher)
    }
}



@Composable
fun <T> SelectionDialog(
    title: String,
    options: List<T>,
    selectedOption: T,
    onOptionSelected: (T) -> Unit,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    context: Context,
    taskViewModel: TaskViewModel,
) {
    // Typed as Any? so the same state can be handed to SelectionDialogCard for any T. Since
    // remember has no key, a later change to selectedOption does not reset it.
    val selectedOptionState = remember { mutableStateOf<Any?>(selectedOption) }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // The generic callback is cast to an Any? callback so that its type matches the Any?-typed
        // selection state passed alongside it.
        SelectionDialogCard(
            title,
            options,
            selectedOptionState,
            taskViewModel,
            onDismissRequest,
            onOptionSelected as (Any?) -> Unit,
            onConfirm,
            context,
        )
    }
}

@Composable
fun ShowCategoryDialog(
    onDismissRequest: () -> Unit,
    onButtonClick: (String) -> Unit,
    taskViewModel: TaskViewModel,
    defaultText: String?,
    colorValue: String?
) {
    val context = LocalContext.current

    // A null defaultText starts the field empty. Because remember has no key, the typed text
    // survives recomposition and is not reset by a new defaultText.
    val categoryName = remember { mutableStateOf(defaultText ?: "") }

    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // defaultText is passed as well as the editable state, so the card receives the initial
        // value alongside the current text.
        CategoryDialogCard(
            colorValue,
            categoryName,
            context,
            onDismissRequest,
            taskViewModel,
            onButtonClick,
            defaultText
        )
    }
}

@Composable
fun ShowConfirmationDialog(
    title: String,
    colorValue: String = "",
    primaryActionText: String,
    secondaryActionText: String,
    onConfirm: () -> Unit,
    onDismissRequest: () -> Unit,
    taskViewModel: TaskViewModel
) {
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        // colorValue defaults to an empty string when the caller gives none.
        ConfirmationDialogCard(
            title,
            colorValue,
            onDismissRequest,
            onConfirm,
            taskViewModel,
            secondaryActionText,
            primaryActionText
        )
    }
}

@Composable
fun ShowSnackBarMessage(
    context: Context,
    taskEvents: DispatchingEvent,
    taskViewModel: TaskViewModel,
    snackBarHostState: SnackbarHostState,
    isVisible: Boolean,
    message: String = context.getString(R.string.doing_great),
    taskSnackbarAction: TaskSnackbarAction = TaskSnackbarAction.UNDO,
    onDismissSnackBar: () -> Unit
) {
    // Only ShowUndoDeleteTaskMessage renders anything; TaskFilterDefault leaves the snackbar area
    // empty.
    when (taskEvents) {
        is ShowUndoDeleteTaskMessage -> {
            // AnimatedVisibility keeps its content composed while the exit animation runs. That
            // means UndoSnackbarUpdater can still be composed and see isVisible as false for a
            // moment after the flag drops.
            AnimatedVisibility(
                visible = isVisible,
            ) {
                UndoSnackbarUpdater(
                    context,
                    taskEvents,
                    taskViewModel,
                    snackBarHostState,
                    isVisible,
                    message,
                    taskSnackbarAction,
                    onDismissSnackBar
                )
            }
        }
        TaskFilterDefault -> {}
    }
}

@Composable
fun ShowTaskStatusMessage(
    statusMessage: String
) {
    Column(
        modifier = Modifier
            .padding(top = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services read
        // only the message below it.
        Image(
            painter = painterResource(id = R.drawable.ic_completed_tasks),
            contentDescription = null,
            modifier = Modifier.size(100.dp)
        )
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = statusMessage,
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 12.sp,
            fontFamily = fontFamily1)
    }
}
