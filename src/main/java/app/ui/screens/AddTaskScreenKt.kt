/*
 * Builds the add and edit task screen. AddTaskScreen reads the color, task id and edit flag from
 * the navigation arguments and holds the screen's font, size, color and voice state. It lays out
 * one modal bottom sheet around a Scaffold whose bars open the sheets, start speech input and save
 * the task. The sheet shows FontSelectionBottomSheet when fontSheetState is FONT and
 * ColorSelectionBottomSheet for any other value. AddEditTaskContent draws the form in a
 * LazyColumn, keeping the category, due date and reminder flags in step with TaskViewModel. The
 * title style is rebuilt on each composition from the FontProperties flags that EditorControls
 * toggles.
 */
package app.ui.screens

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.Animatable
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.FormatAlignCenter
import androidx.compose.material.icons.filled.FormatBold
import androidx.compose.material.icons.filled.FormatColorText
import androidx.compose.material.icons.filled.FormatItalic
import androidx.compose.material.icons.filled.FormatStrikethrough
import androidx.compose.material.icons.filled.FormatUnderlined
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.TextFields
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.BottomAppBar
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.ui.theme.AbrilFatFontFamily
import app.ui.theme.DefaultFontFamily
import app.ui.theme.MediumFontFamily
import app.ui.theme.MontserratFontFamily
import app.ui.theme.SerpentineFontFamily
import app.ui.theme.SouthernBoldFontFamily
import app.ui.ClickActionHandler
import theme.DefaultTaskColor
import com.talravel.todomaster.R
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.domain.model.BottomSheetType
import com.talravel.todomaster.domain.model.FontFamilyOption
import com.talravel.todomaster.domain.model.FontProperties
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import androidx.compose.foundation.lazy.grid.items as gridItems

/**
 * Draws the form below the bars. It gathers the view model and settings state, wires up focus,
 * voice input and the date flags, and hands all of it to TaskListLazyLambda, which fills the
 * LazyColumn. The style, font and size it gets are already resolved by AddTaskScreen.
 */
@Composable
fun AddEditTaskContent(
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel,
    modifier: Modifier,
    isEditing: Boolean,
    snackBarHostState: SnackbarHostState,
    model: TaskModel?,
    selectedFontFamily: FontFamily,
    selectedFontSize: TextUnit,
    selectedTextStyle: TextStyle,
    onTitleFieldFocusChange: (Boolean) -> Unit,
    isTitleFocused: Boolean,
    voiceInput: String,
) {
    // Collect title and category states
    val title = rememberSaveable { mutableStateOf("") }
    // taskListState is collected with an empty list as its initial value, so the list starts empty
    // until the first emission arrives.
    val tasks by taskViewModel.taskListState.collectAsState(initial = emptyList())
    val textScale by settingViewModel.textScale.collectAsState()
    // The initial value is read from the view model once. Being saveable, it survives
    // configuration changes. The list gets the state object itself, so a category chosen there
    // changes selectedCategory here.
    val selectedCategoryState = rememberSaveable { mutableStateOf(taskViewModel.selectedCategory.value) }
    var selectedCategory by selectedCategoryState
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // Both flags start from the model given on first composition, because remember ignores later
    // models. After that, only the effect keyed on dateState and reminderTime updates them.
    val isReminderSet = remember { mutableStateOf(model?.reminder != null) }
    val isDueDate = remember { mutableStateOf(model?.dueDate != null) }

    // Focus management
    val titleFocusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // The voice effect and the list both get this one state (the list twice), so they share a
    // single title. It is remembered, not saved, so it starts empty again after recreation.
    val title1 = remember { mutableStateOf("") }

    // "All" and "Category" are placeholders, not real categories
    if (selectedCategory != "All" && selectedCategory != "Category") {
        // Runs during composition rather than in an effect, so the view model is told the category
        // on every recomposition while a real category is selected.
        taskViewModel.onCategoryChange(selectedCategory)
    }

    // Keyed on a remembered FocusRequester, so it runs once when the content enters composition.
    // keyboardController can be null, in which case only focus is requested.
    LaunchedEffect(titleFocusRequester) {
        titleFocusRequester.requestFocus()
        keyboardController?.show()
    }

    // The due date is held in reminderTime and the reminder in dateState (their writers in
    // ReminderScheduleLambda and TaskStateCollector).
    LaunchedEffect(taskViewModel.dateState.value, taskViewModel.reminderTime) {
        // Recomputed whenever either key changes. A null value clears the matching flag, so
        // removing a date in the view model unchecks it here.
        isReminderSet.value = taskViewModel.dateState.value != null
        isDueDate.value = taskViewModel.reminderTime != null
    }

    // Keyed on the spoken text, so it runs on first composition with the starting empty string and
    // again for each new phrase. Speaking the same phrase twice stores an equal string, so it does
    // not run a second time.
    LaunchedEffect(voiceInput) {
        NonBlankTitleEffect(voiceInput, taskViewModel, title1)()
    }

    // The list's own states, as its header item reads them
    val textScaleState = rememberUpdatedState(textScale)
    val tasksState = rememberUpdatedState(tasks)

    // The given modifier carries the Scaffold padding, so the list sits between the top and bottom
    // bars before its own 4dp side padding is added.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 4.dp),
    ) {
        // The header item (title, categories, due date and reminder), then the checklist rows with
        // their add row while the task is a checklist (isLoading()), else the note field.
        TaskListLazyLambda(
            taskViewModel,
            titleFocusRequester,
            onTitleFieldFocusChange,
            0,
            isReminderSet,
            interactionSource,
            isEditing,
            isDueDate,
            textScaleState,
            context,
            model,
            snackBarHostState,
            coroutineScope,
            tasksState,
            selectedCategoryState,
            title1,
            selectedFontFamily,
            selectedFontSize,
            selectedTextStyle,
            false,
            0,
            title1,
            isTitleFocused,
        )(this)
    }
}

/**
 * Full screen for adding or editing a task. The navigation graph supplies only navController and
 * taskViewModel; the other parameters default to values read from the current back stack entry.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalMaterial3Api::class)
@Composable
fun AddTaskScreen(
    navController: NavHostController,
    taskViewModel: TaskViewModel,
    model: SettingViewModel = hiltViewModel(),
    // The nav graph passes only the first two; the rest come from the add_task route's arguments.
    colorArgb: Int = navController.currentBackStackEntry?.arguments?.getInt("taskColor", -1) ?: -1,
    taskId: String = navController.currentBackStackEntry?.arguments?.getString("taskId") ?: "",
    onEditTask: MutableState<Boolean> = remember {
        // remember keeps the flag from the first composition. Bundle.getBoolean yields false when
        // the key is absent, and the elvis yields false when there is no entry or no arguments.
        mutableStateOf(navController.currentBackStackEntry?.arguments?.getBoolean("onEditTask") ?: false)
    },
) {
    // Coroutine scope for async operations
    val sheetScope = rememberCoroutineScope()

    // Modal bottom sheet state for color and font selection
    val colorSheetState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        skipHalfExpanded = false,
    )

    // Animatable for color transitions; -1 means no color was passed in
    val taskBackgroundAnimatable = remember {
        // Starts from the passed ARGB color, or from the view model's taskColor when the argument
        // is missing (-1). Because remember has no key, a later colorArgb is ignored. Only
        // ColorSelectionBottomSheet animates this value.
        Animatable(
            Color(if (colorArgb != -1) colorArgb else taskViewModel.taskColor.value),
        )
    }

    // The default task color is replaced by the theme's onPrimary color
    val taskBackgroundBrush: Brush = if (taskViewModel.isGradientSelected.value) {
        // Each gradient stop equal to DefaultTaskColor is swapped for onPrimary. For example,
        // stops [DefaultTaskColor, Blue] become [onPrimary, Blue].
        Brush.horizontalGradient(
            taskViewModel.gradientColors.value.map { color ->
                color.takeIf { it != DefaultTaskColor } ?: MaterialTheme.colorScheme.onPrimary
            },
        )
    } else {
        // Same swap for a single color: the default task color draws as the theme's onPrimary, and
        // any other color draws as itself.
        SolidColor(
            Color(taskViewModel.taskColor.value).takeIf { it != DefaultTaskColor }
                ?: MaterialTheme.colorScheme.onPrimary,
        )
    }
    // Only a solid brush has one color to give the bars. A gradient yields Color.Unspecified, and
    // the gradient itself is painted by the Scaffold's background modifier.
    val backgroundColor = if (taskBackgroundBrush is SolidColor) taskBackgroundBrush.value else Color.Unspecified

    // The same host is passed down to AddEditTaskContent, so snackbars from the form and from the
    // view model's message flow share one queue.
    val snackbarHostState = remember { SnackbarHostState() }
    // Collected as Compose state, so the form's model and the reset effect follow the selected
    // task as it changes.
    val currentTask = taskViewModel.selectedTask.asStateFlow().collectAsState()
    // Holds the last recognized phrase. It is written only by the speech launcher's callback and
    // read by AddEditTaskContent as voiceInput.
    val voiceText = remember { mutableStateOf("") }
    val context = LocalContext.current
    val currentSheet = remember { mutableStateOf<String?>(null) }
    // Seeded from the view model's font name once and then saved across recreation. The font sheet
    // writes it, and the save button sends it back to the view model.
    val selectedFontName = rememberSaveable { mutableStateOf(taskViewModel.fontName.value) }

    // Map font names to font families
    val fontFamilyMap: Map<String, FontFamily> = mapOf(
        "Default" to DefaultFontFamily,
        "SouthernBold" to SouthernBoldFontFamily,
        "Serpentine" to SerpentineFontFamily,
        "Medium" to MediumFontFamily,
        "Montserrat" to MontserratFontFamily,
        "Abrilfat" to AbrilFatFontFamily,
    )
    // Saves only the number and restores it as sp, for example 16.sp to 16f and back to 16.sp.
    // This works because fontSize here is always created in sp.
    val fontSizeSaver = Saver<TextUnit, Float>(save = { it.value }, restore = { it.sp })

    // Font families
    val fontFamily = fontFamilyMap[selectedFontName.value] ?: FontFamily.Default
    // Seeded from the view model's numeric fontSize as sp and saved through fontSizeSaver, so a
    // size picked in the sheet survives recreation.
    val fontSize = rememberSaveable(stateSaver = fontSizeSaver) { mutableStateOf(taskViewModel.fontSize.sp) }

    val baseTextStyle = MaterialTheme.typography.titleSmall
    // Each property below is read from the mutable FontProperties during composition, so the style
    // reflects the flags as of the latest recomposition.
    val fontWeight = if (taskViewModel.fontProperties.isBold) FontWeight.Bold else FontWeight.Normal
    val fontStyle = if (taskViewModel.fontProperties.isItalic) FontStyle.Italic else FontStyle.Normal
    val textColor = if (taskViewModel.fontProperties.textColorSelected) {
        // The text color flag gives a fixed red; otherwise the theme's onSurface color is used.
        Color.Red
    } else {
        MaterialTheme.colorScheme.onSurface
    }
    // The alignment flag chooses only between centered and start-aligned text.
    val textAlign = if (taskViewModel.fontProperties.alignmentSelected) TextAlign.Center else TextAlign.Start
    // Underline reaches the title style here, strikethrough is added to it below.
    val textDecoration = if (taskViewModel.fontProperties.isUnderlined) {
        TextDecoration.Underline
    } else {
        TextDecoration.None
    }

    // Apply style
    val selectedTextStyle = baseTextStyle.copy(
        color = textColor,
        fontWeight = fontWeight,
        fontStyle = fontStyle,
        textDecoration = textDecoration + if (taskViewModel.fontProperties.isStrikethrough) TextDecoration.LineThrough else TextDecoration.None,
        textAlign = textAlign,
    )

    // Font selection bottom sheet state
    val fontSheetState = remember { mutableStateOf<BottomSheetType?>(null) }
    // Hides the keyboard on back, and again when the color sheet becomes visible.
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the title field's focus flag, not a sheet's visibility. AddEditTaskContent's callback
    // writes it, and it is read back as isTitleFocused and handed to the bottom bar.
    val showSheet = remember { mutableStateOf(false) }

    // Speech recognition result becomes the voice input
    val speechLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val spokenText = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        // Only the first recognition alternative is kept. A cancelled result or an empty list
        // leaves voiceText as it was.
        if (result.resultCode == Activity.RESULT_OK && spokenText != null) {
            voiceText.value = spokenText
        }
    }
    // Speech recognition starts only once the audio permission is granted
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // Reached only from the permission callback when access was granted, so a denial
            // starts nothing. The free-form model asks for general dictation rather than short
            // commands.
            speechLauncher.launch(
                Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM),
            )
        }
    }

    // Load the task being edited (the form, font and size follow the selected task as it
    // arrives), or start a new task from a cleared form.
    LaunchedEffect(onEditTask.value) {
        // Keyed on the edit flag, so it runs once on entry and again whenever the flag flips.
        ResetTaskFormLambda(onEditTask, taskViewModel, taskId, taskBackgroundAnimatable, selectedFontName, fontSize, currentTask)
    }

    LaunchedEffect(true) {
        // LaunchedEffect(true) keeps this collector alive for as long as the screen is composed.
        // showSnackbar suspends until the snackbar is dismissed, so the next message is taken only
        // after the current one is done.
        taskViewModel.snackbarMessage.collect { message ->
            snackbarHostState.showSnackbar(message)
        }
    }

    // Runs on each visibility change but acts only when the sheet is showing, so the keyboard does
    // not cover the sheet.
    LaunchedEffect(colorSheetState.isVisible) {
        if (colorSheetState.isVisible) {
            keyboardController?.hide()
        }
    }

    // One modal sheet serves both pickers. Its content is chosen from fontSheetState, and its
    // visibility comes from colorSheetState.
    ModalBottomSheetLayout(
        sheetContent = {
            if (fontSheetState.value == BottomSheetType.FONT) {
                // The sheet writes the chosen name and size into this screen's saveable states.
                // They reach the view model only when the task is saved.
                FontSelectionBottomSheet(
                    context = context,
                    selectedFontName = selectedFontName.value,
                    selectedFontSize = fontSize.value,
                    onFontSelected = { selectedFontName.value = it },
                    onFontSizeSelected = { fontSize.value = it },
                    fontProperties = taskViewModel.fontProperties,
                )
            } else {
                // Used for any fontSheetState other than FONT, including its starting null.
                ColorSelectionBottomSheet(
                    taskViewModel = taskViewModel,
                    scope = sheetScope,
                    taskBackgroundAnimatable = taskBackgroundAnimatable,
                    taskBackgroundBrush = taskBackgroundBrush,
                    context = context,
                )
            }
        },
        sheetState = colorSheetState,
    ) {
        // Its transparent container lets the gradient or solid brush on the modifier show through.
        // The content padding keeps the form clear of both bars.
        Scaffold(
            modifier = Modifier.background(taskBackgroundBrush),
            topBar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(
                            onClick = {
                                keyboardController?.hide()
                                navController.popBackStack()
                            },
                        ) {
                            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    actions = {
                        IconButton(onClick = ClickActionHandler(context, permissionLauncher, speechLauncher, 6)) {
                            // The mic action gets the same two launchers as the bottom bar, so
                            // both entry points store their result in voiceText.
                            Icon(Icons.Default.Mic, contentDescription = null)
                        }
                        IconButton(
                            onClick = {
                                ClickActionHandler(sheetScope, colorSheetState, fontSheetState, 5)()
                            },
                        ) {
                            // The handler is built and called on each click, using the sheet scope
                            // and both sheet states.
                            Icon(Icons.Default.Palette, contentDescription = null)
                        }
                        IconButton(
                            onClick = {
                                sheetScope.launch { ShowFontSheetEffect(colorSheetState, fontSheetState)() }
                            },
                        ) {
                            // Started in the sheet scope because showing a modal sheet suspends
                            // until its animation ends.
                            Icon(Icons.Default.TextFields, contentDescription = null)
                        }
                        IconButton(
                            onClick = {
                                taskViewModel.updateCategory(selectedFontName.value)
                                taskViewModel.setFontSize(fontSize.value.value)
                                taskViewModel.saveTask(taskId)
                                if (taskViewModel.getTitle().isNotEmpty()) navController.popBackStack()
                            },
                        ) {
                            // Saving is keyed by taskId; the chosen font goes to the form first.
                            // With an empty title the screen stays and shows the refusal.
                            Icon(Icons.Default.Check, contentDescription = null)
                        }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(containerColor = backgroundColor),
                )
            },
            // The bottom bar: background, font, checklist and voice buttons.
            bottomBar = {
                BottomAppBar(
                    actions = {
                        AddTaskScreenLambda2(
                            sheetScope,
                            colorSheetState,
                            fontSheetState,
                            showSheet,
                            taskViewModel,
                            currentTask,
                            context,
                            permissionLauncher,
                            speechLauncher,
                        )(this)
                    },
                    containerColor = backgroundColor,
                )
            },
            snackbarHost = { SnackbarHost(snackbarHostState) },
            containerColor = Color.Transparent,
        ) { padding ->
            AddEditTaskContent(
                taskViewModel = taskViewModel,
                settingViewModel = model,
                modifier = Modifier.padding(padding),
                isEditing = onEditTask.value,
                snackBarHostState = snackbarHostState,
                model = currentTask.value,
                selectedFontFamily = fontFamily,
                selectedFontSize = fontSize.value,
                selectedTextStyle = selectedTextStyle,
                onTitleFieldFocusChange = { showSheet.value = it },
                isTitleFocused = showSheet.value,
                voiceInput = voiceText.value,
            )
        }
    }
}

@Composable
fun ColorSelectionBottomSheet(
    taskViewModel: TaskViewModel,
    scope: CoroutineScope,
    taskBackgroundAnimatable: Animatable<Color, AnimationVector4D>,
    taskBackgroundBrush: Brush,
    context: Context,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(taskBackgroundBrush)
            .padding(horizontal = 12.dp, vertical = 20.dp)
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
    ) {
        // The labels are read through the passed Context at each composition rather than through
        // stringResource.
        Text(
            text = context.getString(R.string.background),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(16.dp))

        // Solid colors picker
        BoxWithConstraints(Modifier.fillMaxWidth()) {
            // Each swatch is an eighth of the sheet's width, so on a 360dp sheet swatches are 45dp
            // and about seven fit before the row scrolls.
            val swatchSize = maxWidth / 8
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                items(taskViewModel.solidColors) { color ->
                    Box(
                        modifier = Modifier
                            .size(swatchSize)
                            .clip(CircleShape)
                            .background(color)
                            .clickable {
                                // The animation runs in the sheet scope without being awaited, so
                                // the view model is told the new color at once while the
                                // background is still animating.
                                scope.launch { taskBackgroundAnimatable.animateTo(color) }
                                taskViewModel.onColorSelected(color)
                            },
                    )
                }
            }
        }

        Spacer(Modifier.height(20.dp))

        // Taskify UI background label
        Text(
            text = context.getString(R.string.taskify_ui_background),
            color = MaterialTheme.colorScheme.onSurface,
            style = MaterialTheme.typography.titleMedium,
        )
        Spacer(Modifier.height(16.dp))

        // Gradients grid
        LazyVerticalGrid(
            columns = GridCells.Fixed(6),
            modifier = Modifier.padding(horizontal = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each gradient is drawn left to right as a square cell in a six-column grid, 8dp
            // apart.
            gridItems(taskViewModel.gradients) { gradient ->
                Box(
                    modifier = Modifier
                        .aspectRatio(1f)
                        .clip(CircleShape)
                        .background(Brush.horizontalGradient(gradient))
                        .clickable {
                            // A gradient pick only updates the view model. The solid-color
                            // animatable is left unchanged.
                            scope.launch { taskViewModel.onGradientSelected(gradient) }
                        },
                )
            }
        }
    } // Column
}

/**
 * Toggle chip: primary background when checked, surfaceBright otherwise, with a light gray 1dp
 * outline.
 */
@Composable
fun ControlWrapper(
    checked: Boolean,
    selectedColor: Color = MaterialTheme.colorScheme.primary,
    unselectedColor: Color = MaterialTheme.colorScheme.surfaceBright,
    onChangeClick: (Boolean) -> Unit,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(6.dp))
            .clickable {
                // onClick runs before onChangeClick gets the negated checked value. The caller's
                // model flag and its UI flag each flip once per tap, so they stay equal only if
                // they started equal.
                onClick()
                onChangeClick(!checked)
            }
            .background(color = if (checked) selectedColor else unselectedColor)
            .border(
                width = 1.dp,
                color = Color.LightGray,
                shape = RoundedCornerShape(6.dp),
            )
            .padding(8.dp),
        contentAlignment = Alignment.Center,
    ) {
        content()
    }
}

@Composable
fun EditorControls(fontProperties: FontProperties) {
    // Saveable UI state mirroring the font properties
    val isBoldState = rememberSaveable { mutableStateOf(fontProperties.isBold) }
    // Like the bold state above, each saved flag takes its starting value from FontProperties only
    // once. After that, every tap flips both the saved flag and the property together.
    val isItalicState = rememberSaveable { mutableStateOf(fontProperties.isItalic) }
    val isUnderlinedState = rememberSaveable { mutableStateOf(fontProperties.isUnderlined) }
    val textColorState = rememberSaveable { mutableStateOf(fontProperties.textColorSelected) }
    val alignmentState = rememberSaveable { mutableStateOf(fontProperties.alignmentSelected) }
    val isStrikethroughState = rememberSaveable { mutableStateOf(fontProperties.isStrikethrough) }

    // Scrolls sideways so all six toggles stay reachable on narrow screens.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // BOLD
        ControlWrapper(
            checked = isBoldState.value,
            onChangeClick = { isBoldState.value = it },
            onClick = { fontProperties.isBold = !fontProperties.isBold },
        ) {
            // Each control flips its FontProperties field in onClick and its saved flag in
            // onChangeClick. The title style in AddTaskScreen reads the field, and the chip's
            // color reads the flag.
            Icon(Icons.Default.FormatBold, contentDescription = null)
        }

        // ITALIC
        ControlWrapper(
            checked = isItalicState.value,
            onChangeClick = { isItalicState.value = it },
            onClick = { fontProperties.isItalic = !fontProperties.isItalic },
        ) {
            Icon(Icons.Default.FormatItalic, contentDescription = null)
        }

        // UNDERLINE
        ControlWrapper(
            checked = isUnderlinedState.value,
            onChangeClick = { isUnderlinedState.value = it },
            onClick = { fontProperties.isUnderlined = !fontProperties.isUnderlined },
        ) {
            Icon(Icons.Default.FormatUnderlined, contentDescription = null)
        }

        // TEXT COLOR
        ControlWrapper(
            checked = textColorState.value,
            onChangeClick = { textColorState.value = it },
            onClick = { fontProperties.textColorSelected = !fontProperties.textColorSelected },
        ) {
            Icon(Icons.Default.FormatColorText, contentDescription = null)
        }

        // ALIGNMENT
        ControlWrapper(
            checked = alignmentState.value,
            onChangeClick = { alignmentState.value = it },
            onClick = { fontProperties.alignmentSelected = !fontProperties.alignmentSelected },
        ) {
            Icon(Icons.Default.FormatAlignCenter, contentDescription = null)
        }

        // STRIKETHROUGH
        ControlWrapper(
            checked = isStrikethroughState.value,
            onChangeClick = { isStrikethroughState.value = it },
            onClick = { fontProperties.isStrikethrough = !fontProperties.isStrikethrough },
        ) {
            Icon(Icons.Default.FormatStrikethrough, contentDescription = null)
        }
    } // Row
}

@Composable
fun FontSelectionBottomSheet(
    context: Context,
    selectedFontName: String,
    selectedFontSize: TextUnit,
    onFontSelected: (String) -> Unit,
    onFontSizeSelected: (TextUnit) -> Unit,
    fontProperties: FontProperties,
) {
    // Same number-only saver as the screen's, so the highlighted size is restored in sp after
    // recreation.
    val fontSizeSaver = Saver<TextUnit, Float>(save = { it.value }, restore = { it.sp })
    // Keeps the sheet's own copy of the size for highlighting and seeds it from the caller once.
    // The caller hears each pick through onFontSizeSelected.
    val currentFontSize = rememberSaveable(stateSaver = fontSizeSaver) { mutableStateOf(selectedFontSize) }

    val fontFamilies = listOf(
        FontFamilyOption(
            "Default",
            R.font.abrilfatface_regular,
        ),
        FontFamilyOption(
            "SouthernBold",
            R.font.southerelingbold,
        ),
        FontFamilyOption(
            "Medium",
            R.font.medium,
        ),
        FontFamilyOption(
            "Serpentine",
            R.font.serpentine,
        ),
        FontFamilyOption(
            "Montserrat",
            R.font.montserrat_medium,
        ),
        FontFamilyOption(
            "Abrilfat",
            R.font.abril_fatface_clean,
        ),
    )

    // The offered sizes in sp. A current size outside this list, such as 15.sp, leaves every entry
    // unhighlighted.
    val fontSizes = listOf(10, 12, 14, 16, 18, 20, 22, 24, 26, 28, 30)
    val selectedFont = rememberSaveable {
        // Matches the caller's font by name; an unknown name falls back to the first entry,
        // "Default".
        mutableStateOf(fontFamilies.firstOrNull { it.name == selectedFontName } ?: fontFamilies.first())
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colorScheme.onPrimary)
            .padding(horizontal = 16.dp, vertical = 20.dp),
    ) {
        // The style toggles edit the same FontProperties object that AddTaskScreen builds the
        // title style from.
        EditorControls(fontProperties = fontProperties)

        Spacer(modifier = Modifier.height(16.dp))

        LazyRow(
            modifier = Modifier
                .fillMaxWidth()
                .height(52.dp)
                .background(MaterialTheme.colorScheme.surfaceBright)
                .padding(horizontal = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            items(fontSizes) { size ->
                val isSelected = currentFontSize.value == size.sp
                Text(
                    text = size.toString(),
                    color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                    modifier = Modifier.clickable {
                        // The local copy is updated first so the highlight moves at once, and the
                        // pick is then reported to the caller.
                        currentFontSize.value = size.sp
                        onFontSizeSelected(size.sp)
                    },
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        // Six fonts chunked by three give two rows. weight(1f) gives each card a third of its row.
        for (rowItems in fontFamilies.chunked(3)) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.Top,
            ) {
                for (fontOption in rowItems) {
                    // The highlighted card is the option equal to the sheet's remembered
                    // selection.
                    val isSelected = selectedFont.value == fontOption

                    Card(
                        modifier = Modifier
                            .weight(1f)
                            .border(
                                width = 2.dp,
                                color = if (isSelected) MaterialTheme.colorScheme.primary else Color.Transparent,
                                shape = MaterialTheme.shapes.small,
                            )
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                            ) {
                                // Marks the card locally, then passes only the font's name up,
                                // where AddTaskScreen turns it into a family through its name map.
                                selectedFont.value = fontOption
                                onFontSelected(fontOption.name)
                            },
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.surfaceBright,
                        ),
                        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp),
                    ) {
                        Text(
                            text = fontOption.name,
                            fontFamily = FontFamily(Font(fontOption.fontResId)),
                            modifier = Modifier.padding(8.dp),
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(28.dp))
    }
}

/** The font's resource id, as the font sheet names it. */
private val FontFamilyOption.fontResId: Int get() = fontFamily
