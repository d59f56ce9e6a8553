/*
 * Renders one task as a card that can be swiped sideways to start an edit or a delete. TaskItem
 * reads the notifications setting from SettingViewModel and builds a dismiss state. When swiping
 * is on, it wraps SwipeItem in SwipeToDismiss with DismissBackground behind it; otherwise it shows
 * SwipeItem alone. SwipeItem draws the card body (category strip, colour or gradient, checkbox,
 * title, checklist or description, date chip and due-time row) and reports taps through its
 * callbacks. A confirmed swipe hides the card, fires the edit or delete callback for its
 * direction, resets the dismiss state and shows the card again.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.DismissDirection
import androidx.compose.material.DismissState
import androidx.compose.material.DismissValue
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.SwipeToDismiss
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.rememberDismissState
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.CheckListModel
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import app.theme.AppTypography
import app.theme.ColorPalette
import unnamed.LinkableText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.abs

/**
 * Round checkbox drawn as an icon button. It keeps no state of its own, so the icon changes only
 * when the caller feeds the new value back through checked.
 */
@Composable
fun CircleCheckbox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = ColorPalette.checkedColor,
) {
    // Two drawables stand for the two states; apart from these, only the tint and the background
    // circle differ.
    val icon = if (checked) painterResource(R.drawable.circle_checked) else painterResource(R.drawable.circle_uncheck)

    // Both tints use 0.8 alpha. Only the checked state uses the color parameter, so that parameter
    // has no effect while unchecked.
    val tint = if (checked) color.copy(alpha = 0.8f) else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.8f)
    // A surface-coloured circle sits behind the checked icon to separate it from a coloured card;
    // unchecked, the circle is transparent.
    val bgColor = if (checked) MaterialTheme.colorScheme.surface else Color.Transparent
    // A click reports the opposite of the current value, e.g. checked = false sends true. The 4dp
    // offset moves the button right and down without changing its layout size.
    IconButton(
        onClick = { onCheckedChange(!checked) },
        modifier = modifier.offset(4.dp, 4.dp),
        enabled = enabled
    ) {
        Icon(
            painter = icon,
            contentDescription = null,
            tint = tint,
            modifier = Modifier.background(
                color = bgColor, shape = CircleShape
            ).padding(1.dp)

        )
    }
}

/**
 * Background shown under a swiped card. It reads the direction from the dismiss state and takes
 * isDragging from TaskItem, which turns true once the swipe passes a distance threshold.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DismissBackground(dismissState: DismissState, isDragging: Boolean) {
    // Null while the card is at rest, which gives a transparent colour and no icon.
    val direction = dismissState.dismissDirection

    // The colour depends on both direction and isDragging, and a change of either is animated
    // rather than applied at once.
    val color by animateColorAsState(
        when (direction) {
            DismissDirection.StartToEnd -> {
                // Below the threshold both directions share the literal 0xFF2ED573; only past it
                // does each direction get its own colour.
                if (isDragging) {
                    Color(0xFFFF6347)
                } else {
                    Color(0xFF2ED573)
                }
            }

            DismissDirection.EndToStart -> {
                if (isDragging) {
                    Color(0xFF039BE5)
                } else {
                    Color(0xFF2ED573)
                }
            }

            null -> Color.Transparent
        }, label = ""
    )

    // Both icons tilt to -45 degrees once past the threshold and animate back to 0 when the drag
    // drops below it.
    val rotation by animateFloatAsState(
        targetValue = if (isDragging) -45f else 0f, label = ""
    )

    Row(
        modifier = Modifier
            .fillMaxSize()
            .background(color, RoundedCornerShape(8.dp))
            .padding(horizontal = 12.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Edit icon (left side)
        if (direction == DismissDirection.StartToEnd) {
            Icon(
                painterResource(R.drawable.edit),
                contentDescription = "Edit",
                modifier = Modifier.graphicsLayer {
                    // The animated value is read inside the graphicsLayer block, so each animation
                    // frame updates the layer at draw time.
                    rotationZ = rotation
                }
            )
        }
        // The empty Spacer gives SpaceBetween a second child, so a lone edit icon sits at the
        // start and a lone delete icon sits at the end.
        Spacer(modifier = Modifier)

        // Delete icon (right side)
        if (direction == DismissDirection.EndToStart) {
            Icon(
                painterResource(R.drawable.delete),
                contentDescription = "Delete",
                modifier = Modifier.graphicsLayer {
                    rotationZ = rotation
                }
            )
        }
    }
}

/**
 * Card body for one task, with no gesture handling of its own; TaskItem places it either alone or
 * inside SwipeToDismiss. All user actions leave through the callbacks.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SwipeItem(
    modifier: Modifier = Modifier,
    task: TaskModel,
    checkListModels: List<CheckListModel>,
    expand: Boolean,
    isSelected: Boolean,
    isImPin: Boolean = false,
    isWorkData: Boolean = false,
    isNotificationEnabled: Boolean = true,
    onCheckedChange: (Boolean) -> Unit,
    onCompletedTask: (Boolean) -> Unit = {},
    onSwipeDelete: (Boolean) -> Unit = {},
    onCancelOverdue: () -> Unit = {},
    categoryColors: Map<String, Color>,
    chipBackground: Color
) {
    val context = LocalContext.current
    // A non-empty gradientColor list takes priority over task.color. Each entry equal to
    // Color.White is swapped for onPrimary, e.g. [White, X] becomes a horizontal gradient from
    // onPrimary to X.
    val backgroundGradient = if (!task.gradientColor.isNullOrEmpty() && task.gradientColor.isNotEmpty()) {
        val colors = task.gradientColor.map { colorInt ->
            val color = Color(colorInt)
            if (color == Color.White) MaterialTheme.colorScheme.onPrimary else color
        }
        Brush.horizontalGradient(colors)
    } else {
        // With no gradient, the single task.color is used, with the same white-to-onPrimary swap.
        val defaultColor = Color(task.color)
        SolidColor(if (defaultColor == Color.White) MaterialTheme.colorScheme.onPrimary else defaultColor)
    }
    // Tasks whose category is missing from categoryColors get an onPrimary strip.
    val categoryColor = categoryColors[task.category] ?: MaterialTheme.colorScheme.onPrimary
    val defaultColor = ColorPalette.defaultColor
    // Null when gradientColor is null or empty. The border test below has three cases. If
    // task.color and the first gradient colour both equal the default, the card gets a border.
    // Otherwise, a background other than a solid default colour gets a border only when its first
    // gradient colour is the default. A plain default-coloured solid background always gets one.
    val gradientPrimaryColor = task.gradientColor?.firstOrNull()?.let { Color(it) }
    // Outline items drawn in the default colour so they stay visible
    val backgroundBrush = if (task.color == defaultColor.toArgb() && gradientPrimaryColor == defaultColor) {
        Modifier.border(1.dp, Color.Black, RoundedCornerShape(8.dp))
    } else if (backgroundGradient != SolidColor(defaultColor)) {
        if (gradientPrimaryColor == defaultColor) Modifier.border(1.dp, Color.Black, RoundedCornerShape(8.dp)) else Modifier
    } else {
        // Reached only when backgroundGradient equals SolidColor(defaultColor); SolidColor
        // compares by its colour.
        Modifier.border(1.dp, Color.Black, RoundedCornerShape(8.dp))
    }

    // The column paints the category colour, and its 10dp start padding leaves a strip of it
    // visible beside the inner box. The border comes after the background, so it outlines the
    // whole card.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = categoryColor,
                shape = RoundedCornerShape(topStart = 8.dp, topEnd = 10.dp, bottomStart = 8.dp, bottomEnd = 10.dp)
            )
            .then(backgroundBrush)
            .padding(start = 10.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundGradient, shape = RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp)),
        ) {
            // Drawn first in the Box, so the row composed after it paints on top wherever they
            // overlap.
            if (isImPin) {
                Icon(
                    painter = painterResource(R.drawable.pin_icon),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.TopEnd)
                        .padding(end = 4.dp, top = 8.dp)
                )
            }

            // The row fills the width only when expand is true; TaskItem passes its own isWorkData
            // here.
            Row(
                modifier = if (expand) Modifier.fillMaxWidth() else Modifier
            ) {
                // This isWorkData receives TaskItem's isDetailsPage. When it is true, the checkbox
                // is replaced by a 4dp gap, so the task cannot be completed from the card.
                if (!isWorkData) {
                    // A tap notifies onCompletedTask before onCheckedChange. The box shows
                    // task.isCompleted, so it changes only after the caller updates the task.
                    CircleCheckbox(
                        checked = task.isCompleted,
                        onCheckedChange = { isChecked ->
                            onCompletedTask(isChecked)
                            onCheckedChange(isChecked)
                        },
                        modifier = Modifier
                            .size(40.dp)
                            .align(Alignment.CenterVertically),
                    )
                } else {
                    Spacer(Modifier.width(4.dp))
                }
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 8.dp, vertical = 10.dp)
                ) {
                    FlowRow(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        Column(modifier = Modifier.weight(1f)) {

                            // Completed tasks get a struck-through title.
                            Text(
                                text = task.title,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.SemiBold,
                                textDecoration = if (task.isCompleted) TextDecoration.LineThrough else TextDecoration.None,
                                color = MaterialTheme.colorScheme.onSurface,
                                fontFamily = AppTypography.fontFamily2
                            )

                            Spacer(Modifier.height(4.dp))

                            // A checklist task shows one DisplayCheckListItem per entry and never
                            // its description; an empty checkListModels shows nothing here.
                            if (task.isCheck) {
                                checkListModels.forEach {
                                    DisplayCheckListItem(it, task)
                                }
                            } else if (task.description.isNotEmpty()) {
                                // An empty description draws nothing.
                                LinkableText(task, task.description, MaterialTheme.colorScheme.onSurface)
                            }

                            Spacer(Modifier.height(8.dp))

                            // The chips sit in a FlowRow, so they wrap onto a new line when space
                            // runs out.
                            FlowRow {
                                Row(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(4.dp))
                                        .background(color = chipBackground)
                                        .padding(2.dp),
                                    horizontalArrangement = Arrangement.End,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Icon(
                                        painterResource(R.drawable.date_time),
                                        contentDescription = null,
                                        modifier = Modifier.size(18.dp),
                                        tint = Color.White
                                    )
                                    Spacer(Modifier.width(4.dp))
                                    // creationDate must be set: the !! throws NullPointerException
                                    // when it is null, and the item fails to compose.
                                    val creationDate = task.creationDate!!
                                    // Formats with a two-digit year and a 12-hour clock with an
                                    // AM/PM marker in the device locale, e.g. a time of 14:07
                                    // shows as 02:07 PM.
                                    Text(
                                        text = SimpleDateFormat(
                                            "dd-MM-yy hh:mm a", Locale.getDefault()
                                        ).format(creationDate),
                                        fontSize = 10.sp,
                                        color = Color.White,
                                        fontWeight = FontWeight.SemiBold
                                    )
                                }
                                Spacer(Modifier.width(4.dp))
                                // The heart fades in and out as isFavorite changes instead of
                                // appearing abruptly.
                                AnimatedVisibility(visible = task.isFavorite) {
                                    Icon(Icons.Filled.Favorite, contentDescription = null)
                                }

                                // The gap is added only when both the heart and the bell are
                                // visible, so a lone icon gets no extra space.
                                if (task.isFavorite && isNotificationEnabled && task.reminder != null) {
                                    Spacer(Modifier.width(4.dp))
                                }
                                // The bell needs both the notifications setting and a reminder on
                                // the task.
                                AnimatedVisibility(visible = isNotificationEnabled && task.reminder != null) {
                                    Icon(Icons.Filled.Notifications, contentDescription = null)
                                }

                                // Due date already passed on an unfinished task
                                val overdueDate = task.dueDate?.takeIf {
                                    // The test is strictly below zero, so a due time equal to now
                                    // is not yet overdue, and completed tasks never count.
                                    // Example: a dueDate 1000 ms before now gives -1000, which is
                                    // overdue.
                                    !task.isCompleted && it - System.currentTimeMillis() < 0
                                }
                                // An overdue task shows a red label from the no_reminders string
                                // and the notification_off icon; clicking the icon calls
                                // onCancelOverdue.
                                if (overdueDate != null) {
                                    Text(
                                        text = context.getString(R.string.no_reminders),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        color = Color.Red,
                                        modifier = Modifier.padding(horizontal = 4.dp)
                                    )
                                    Icon(
                                        painter = painterResource(R.drawable.notification_off),
                                        contentDescription = "",
                                        modifier = Modifier.clickable { onCancelOverdue() },
                                        tint = MaterialTheme.colorScheme.onSurface,
                                    )
                                } else {
                                    // Otherwise a set due time is shown only as a 24-hour HH:mm
                                    // time, e.g. 14:07, next to the back icon, which also calls
                                    // onCancelOverdue. No due date shows nothing.
                                    task.dueDate?.let { dueDate ->
                                        Text(
                                            text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(dueDate)),
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.SemiBold,
                                            color = Color.Red,
                                            modifier = Modifier.padding(start = 4.dp)
                                        )
                                        Icon(
                                            painter = painterResource(R.drawable.back),
                                            contentDescription = "",
                                            modifier = Modifier.clickable { onCancelOverdue() },
                                            tint = MaterialTheme.colorScheme.onSurface,
                                        )
                                    }
                                }
                            }
                        }
                        Box(modifier = Modifier.align(Alignment.CenterVertically)) {
                            // The delete button appears only on completed tasks and calls
                            // onSwipeDelete(true), the same callback an end-to-start swipe fires.
                            if (task.isCompleted) {
                                IconButton(onClick = {
                                    onSwipeDelete(true)
                                }) {
                                    Icon(
                                        painterResource(R.drawable.delete), contentDescription = null
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Adds swipe gestures to SwipeItem and owns the state of the swipe-then-act sequence. The
 * notifications flag comes from settingViewModel, and several parameters are passed down under
 * other names.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun TaskItem(
    modifier: Modifier,
    task: TaskModel,
    checkListModels: List<CheckListModel>,
    settingViewModel: SettingViewModel,
    isWorkData: Boolean,
    onSwipeEdit: (Boolean) -> Unit,
    onCancelOverdue: () -> Unit,
    onCompletedTask: (Boolean) -> Unit,
    onSwipeDelete: (Boolean) -> Unit,
    isImPin: Boolean,
    isDetailsPage: Boolean = false,
    categoryColors: Map<String, Color>,
    chipBackground: Color
) {
    val density = LocalDensity.current
    val isNotificationEnabled by settingViewModel.notificationsEnabled.collectAsState()
    // The inner remember has no keys, so the value is fixed at first composition. A later change
    // to the setting or to isDetailsPage leaves swiping enabled or disabled as it started, and
    // rememberUpdatedState only ever receives that first value.
    val showReminder = rememberUpdatedState(newValue = remember { !isDetailsPage && isNotificationEnabled })
    // The notifications setting. It is passed to SwipeItem as isNotificationEnabled, where it
    // controls the bell icon.
    val isTaskSelected = settingViewModel.notificationsEnabled.collectAsState()
    // Keyed on task.id, so the saved value starts over when the item shows another task and
    // survives configuration changes. It starts from task.isCompleted and changes only through the
    // checkbox callback.
    var taskSelected by rememberSaveable(task.id) {
        mutableStateOf(task.isCompleted)
    }
    // True while the card is shown. It is false from the moment a swipe is confirmed until the
    // effect at the end has reset the state.
    val swipeToDelete = remember { mutableStateOf(true) }
    // Distance threshold for isDragging.
    val contextMenuSize = remember { mutableStateOf(100.dp) }
    // Swipe offset in pixels. Only DismissStateEffect is given this state, so that call is what
    // moves it.
    val iconAlphaValue = remember { mutableFloatStateOf(0f) }
    // Every change is accepted, since the lambda returns true. When swiping is enabled, any target
    // other than Default clears swipeToDelete, which hides the card and starts the effect at the
    // end.
    val dismissedState = rememberDismissState(confirmStateChange = { dismissValue ->
        if (showReminder.value && dismissValue != DismissValue.Default) {
            swipeToDelete.value = false
        }
        true
    })
    // True once the swipe has travelled further than the menu size
    val isDragging = remember {
        // Readers recompose only when the boolean flips, not on every pixel. abs makes both
        // directions count. Example: at density 3, 360 px is 120dp and exceeds 100dp, giving true;
        // 240 px is 80dp, giving false.
        derivedStateOf {
            with(density) { abs(iconAlphaValue.floatValue).toDp() } > contextMenuSize.value
        }
    }
    // Keyed on the state object, so the effect starts once and keeps running for as long as that
    // dismiss state exists.
    LaunchedEffect(dismissedState) {
        DismissStateEffect(dismissedState, iconAlphaValue)
    }
    // With swiping off, SwipeItem is drawn alone, confirmStateChange never runs, and the edit and
    // delete effect never fires.
    if (showReminder.value) {
        // Fades out with a spring when a swipe is confirmed and shows again once swipeToDelete is
        // set back to true.
        AnimatedVisibility(
            visible = swipeToDelete.value,
            exit = fadeOut(spring())
        ) {
            // expand takes isWorkData, and SwipeItem's isWorkData takes isDetailsPage. The bell
            // follows the live setting in isTaskSelected, not showReminder.
            SwipeToDismiss(
                state = dismissedState,
                background = { DismissBackground(dismissedState, isDragging.value) },
                dismissContent = {
                    SwipeItem(modifier = modifier,
                        task = task,
                        checkListModels = checkListModels,
                        expand = isWorkData,
                        isSelected = taskSelected,
                        isImPin = isImPin,
                        isWorkData = isDetailsPage,
                        isNotificationEnabled = isTaskSelected.value,
                        onCheckedChange = { taskSelected = it },
                        onCompletedTask = { onCompletedTask(it) },
                        onSwipeDelete = { onSwipeDelete(it) },
                        onCancelOverdue = onCancelOverdue,
                        categoryColors = categoryColors,
                        chipBackground = chipBackground
                    )
                }
            )
        }
    } else {
        // Same arguments as the swipeable branch, with no gesture around them.
        SwipeItem(modifier = modifier,
            task = task,
            checkListModels = checkListModels,
            expand = isWorkData,
            isSelected = taskSelected,
            isImPin = isImPin,
            isWorkData = isDetailsPage,
            isNotificationEnabled = isTaskSelected.value,
            onCheckedChange = { taskSelected = it },
            onCompletedTask = { onCompletedTask(it) },
            onSwipeDelete = { onSwipeDelete(it) },
            onCancelOverdue = onCancelOverdue,
            categoryColors = categoryColors,
            chipBackground = chipBackground
        )
    }
    // Composed only after a confirmed swipe. The effect is keyed on the direction read at that
    // moment.
    if (!swipeToDelete.value) {
        val dismissDirection = dismissedState.dismissDirection
        LaunchedEffect(dismissDirection) {
            // EndToStart deletes and StartToEnd edits. A null direction fires nothing but still
            // resets.
            when (dismissedState.dismissDirection) {
                DismissDirection.EndToStart -> onSwipeDelete(true)
                DismissDirection.StartToEnd -> onSwipeEdit(true)
                else -> {}
            }
            // reset suspends until the state is back at Default, and only then is swipeToDelete
            // set to true. The card therefore reappears at rest rather than in its swiped
            // position, and this block then leaves composition.
            dismissedState.reset()
            swipeToDelete.value = true
        }
    }
}
