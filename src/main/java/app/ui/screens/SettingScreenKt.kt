/*
 * Builds the settings screen and the dialogs it opens. SettingsScreen collects the ViewModel flows
 * into Compose state and keeps a single PendingAction in currentDialog, which ShowDialogs turns
 * into at most one dialog. Export starts as soon as a target document is chosen. Import first
 * stores the picked Uri, asks for confirmation, and only then calls importData. Two
 * LaunchedEffects close the progress dialogs once their progress value reaches 1 and reset that
 * value. The language and snooze pickers wrap SelectionDialog: they hold the choice locally and
 * save it only on confirm.
 */
package app.ui.screens

import android.content.Context
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import app.theme.AppTypography
import app.todo.reminder.SelectionDialog
import app.todo.reminder.CustomDialog
import app.todo.reminder.ProgressBarDialog
import app.todo.reminder.ShowConfirmationDialog
import com.talravel.todomaster.R
import com.talravel.todomaster.domain.model.LanguageFlag
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun LanguageSelectionDialog(
    onDismissRequest: () -> Unit,
    onLanguageSelected: () -> Unit,
    context: Context,
    settingViewModel: SettingViewModel,
    taskViewModel: TaskViewModel,
    selectedLanguage: String
) {
    // Names and codes come from two parallel string arrays matched by index, so language_codes
    // needs at least as many entries as language_names, or the lookup below throws.
    val languageNames = remember { mutableStateOf(context.resources.getStringArray(R.array.language_names).toList()) }
    val languageCodes = remember { mutableStateOf(context.resources.getStringArray(R.array.language_codes).toList()) }

    // Each option pairs a label of flag, two spaces and name with the language code. Because it is
    // remembered without keys, the list is built once per composition of this dialog.
    val languageList = remember {
        mutableStateOf(
            languageNames.value.mapIndexed { index, name ->
                val code = languageCodes.value[index]
                "${LanguageFlag.getFlag(code)}  $name" to code
            }
        )
    }

    // The match splits the label on the two-space separator and compares the last piece with
    // selectedLanguage, so selectedLanguage is compared to the display name, not the code. If
    // nothing matches, the third option is used, which needs at least three languages.
    val selectedLanguageState = remember {
        mutableStateOf(
            languageList.value.find { it.first.split("  ").last() == selectedLanguage } ?: languageList.value[2]
        )
    }

    // Picking an option only changes local state. setLanguage runs with the chosen code only on
    // confirm, followed by onLanguageSelected, so dismissing leaves the language as it was.
    SelectionDialog(
        title = context.getString(R.string.select_language),
        options = languageList.value,
        selectedOption = selectedLanguageState.value,
        onOptionSelected = { pair -> selectedLanguageState.value = pair },
        onDismissRequest = onDismissRequest,
        onConfirm = {
            settingViewModel.setLanguage(context, selectedLanguageState.value.second)
            onLanguageSelected()
        },
        context = context,
        taskViewModel = taskViewModel
    )
}

@Composable
fun SettingItem(
    title: String,
    subtitle: String? = null,
    description: String? = null,
    iconRes: Int,
    toggle: SwitchSetting? = null,
    onClick: () -> Unit = {}
) {
    // The whole card is clickable. Its 10dp bottom padding spaces stacked items apart.
    Card(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .padding(0.dp, 0.dp, 0.dp, 10.dp),
        colors = CardDefaults.cardColors(MaterialTheme.colorScheme.onPrimary),
        elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
    ) {
        SettingItemContent(
            iconRes = iconRes,
            title = title,
            subtitle = subtitle,
            description = description,
            toggle = toggle
        )
    }
}

@Composable
fun SettingsScreen(
    navController: NavHostController,
    settingViewModel: SettingViewModel = hiltViewModel(),
    taskViewModel: TaskViewModel = hiltViewModel()
    ) {
    val context = LocalContext.current

    val languageState = settingViewModel.language.collectAsState()
    // The snooze label below is derived from the autoLockTimeout flow, which is read as a duration
    // in milliseconds.
    val snoozeDurationState = settingViewModel.autoLockTimeout.collectAsState()
    val isDataMigrating = remember { mutableStateOf(false) }
    val showExportDialog = remember { mutableStateOf(false) }
    val isUserInitiatedAction by settingViewModel.reminderEnabled.collectAsState()
    val isEnabled by settingViewModel.notificationsEnabled.collectAsState()
    val isSoundEnabled by settingViewModel.soundEnabled.collectAsState()
    val isVibrationEnabled by settingViewModel.vibrationEnabled.collectAsState()
    val isScreenOnEnabled by settingViewModel.keepScreenOn.collectAsState()
    val snackbarHostState = remember { SnackbarHostState() }
    val showSnackbar = remember { mutableStateOf(false) }
    val pendingImportUri = remember { mutableStateOf<Uri?>(null) }
    val pendingImportName = remember { mutableStateOf<String?>(null) }
    val currentProgressValue by settingViewModel.sliderValueState.collectAsState()
    val initialTextScale by settingViewModel.textScaleState.collectAsState()
    val tasksState = taskViewModel.tasks.collectAsState()

    // Dialog tracking variable
    val currentDialog = remember { mutableStateOf<PendingAction>(NoDialog) }

    // Snooze duration label from the interval in milliseconds
    val minutes = snoozeDurationState.value / 60_000L
    // Integer division truncates. 1_800_000 ms gives 30, shown as "30 minutes". 5_400_000 ms gives
    // 90, shown as "1 hour". Any value under 60_000 ms shows "0 minutes".
    val noSelectButtonText = if (minutes >= 60L) "${minutes / 60} hour" else "$minutes minutes"

    // A null Uri means the picker was cancelled, so nothing happens. Otherwise the progress dialog
    // is shown before exportData starts, so the progress value can drive it.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/zip")) { uri ->
        if (uri != null) {
            currentDialog.value = ProgressState
            settingViewModel.exportData(uri)
        }
    }

    // Import does not start here. The Uri is kept until the confirmation dialog's onConfirm.
    // lastPathSegment may be null, and then orEmpty puts an empty path in the dialog.
    val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri != null) {
            pendingImportUri.value = uri
            pendingImportName.value = uri.lastPathSegment
            currentDialog.value = FilePathConfirmation(pendingImportName.value.orEmpty())
        }
    }

    // Resetting the value after it reaches 1 means the next run changes this key again and
    // relaunches the effect. Without the reset, a value left at 1 would not close a later dialog.
    // Note that this sets NoDialog whatever dialog is showing.
    LaunchedEffect(key1 = currentProgressValue) {
        if (currentProgressValue >= 1f) {
            settingViewModel.resetSliderValue()
            currentDialog.value = NoDialog
        }
    }

    // Works the same way for textScaleState, which feeds the ProgressState2 dialog opened by
    // import.
    LaunchedEffect(key1 = initialTextScale) {
        if (initialTextScale >= 1f) {
            settingViewModel.resetTextScale()
            currentDialog.value = NoDialog
        }
    }

    // LaunchedEffect(Unit) runs its block once each time this content enters composition, which
    // happens when showSnackbar turns true.
    AnimatedVisibility(visible = showSnackbar.value) {
        LaunchedEffect(Unit, block = ShowSnackbarEffect(snackbarHostState, context, showSnackbar))
    }

    // Confirming switches to the second progress dialog and calls importData only when a Uri is
    // pending. With no Uri, the progress dialog still opens.
    ShowDialogs(
        context = context,
        dialogState = currentDialog.value,
        currentProgressValue = currentProgressValue,
        initialTextScale = initialTextScale,
        taskViewModel = taskViewModel,
        onDismissRequest = { currentDialog.value = NoDialog },
        onConfirm = {
            currentDialog.value = ProgressState2
            pendingImportUri.value?.let { settingViewModel.importData(it) }
        }
    )

    // Each SwitchSetting pairs the current flow value with the setter that persists a toggle. They
    // are rebuilt on every recomposition, so the switches always show the latest collected values.
    val soundSetting = SwitchSetting(isSoundEnabled) { boolean ->
        settingViewModel.setSoundEnabled(boolean)
    }

    val vibrationSetting = SwitchSetting(isVibrationEnabled) { boolean ->
        settingViewModel.setVibrationEnabled(boolean)
    }

    val screenOnSetting = SwitchSetting(isScreenOnEnabled) { boolean ->
        settingViewModel.setKeepScreenOn(boolean)
    }

    val userInitiatedActionSetting = SwitchSetting(isUserInitiatedAction) { boolean ->
        settingViewModel.setReminderEnabled(boolean)
    }

    val notificationSetting = SwitchSetting(isEnabled) { boolean ->
        settingViewModel.setNotificationsEnabled(boolean)
    }

    // ScreenTopBarLambda and SettingScreenContent each return a function that is invoked at once.
    // The Scaffold padding is passed on so the content sits clear of the top bar.
    Scaffold(
        topBar = { ScreenTopBarLambda(taskViewModel, context, navController, 5)() },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        content = { padding ->
            SettingScreenContent(
                expandedState = isDataMigrating, context = context,
                settingViewModel = settingViewModel, taskViewModel = taskViewModel,
                showDialogState = showExportDialog, sectionOne = userInitiatedActionSetting,
                sectionTwo = notificationSetting, sectionThree = soundSetting,
                sectionFour = vibrationSetting, nameState = languageState, colorHolder = screenOnSetting,
                title = noSelectButtonText, listener = exportLauncher,
                selectedState = tasksState, toggleState = showSnackbar,
                handler = importLauncher, dataHolder = navController,
                durationState = snoozeDurationState)(padding)
        })
}

/**
 * A composable representing a settings screen section with a title and content.
 *
 * @param title The title of the section to be displayed at the top.
 * @param taskViewModel The ViewModel used for retrieving color state for theming.
 * @param content The composable content to display within the section.
 */
@Composable
fun SettingsSection(
    title: String,
    taskViewModel: TaskViewModel,
    content: @Composable ColumnScope.() -> Unit,
) {
    // The title is tinted with the current colorFlow value. The inner column uses the same 16dp
    // horizontal padding as the title, so section content lines up under it.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Text(
                text = title,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                color = taskViewModel.colorFlow.value,
                fontSize = 16.sp,
                fontFamily = AppTypography.fontFamily1,
                fontWeight = FontWeight.Bold,
            )
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                content = {
                    content()
                },
            )
        },
    )
}

/**
 * Maps the pending action to its dialog. Every close path goes through onDismissRequest, and the
 * else branch, which includes NoDialog, shows nothing.
 */
@Composable
fun ShowDialogs(
    context: Context,
    dialogState: PendingAction,
    currentProgressValue: Float,
    initialTextScale: Float,
    taskViewModel: TaskViewModel,
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    when (dialogState) {
        is FilePathConfirmation -> {
            // The title joins a string resource and the picked file name with a space. Confirming
            // goes through onConfirm, which starts the import in SettingsScreen.
            ShowConfirmationDialog(
                title = context.getString(R.string.settings_export_success) + " " + dialogState.filePath,
                primaryActionText = context.getString(R.string.settings_export_confirm),
                secondaryActionText = context.getString(R.string.changes_saved_cancel),
                onConfirm = { onConfirm() },
                onDismissRequest = { onDismissRequest() },
                taskViewModel = taskViewModel
            )
        }

        is ErrorState -> {
            // The button and an outside dismiss both just clear the dialog state.
            CustomDialog(
                context = context, onDismissRequest = { onDismissRequest() },
                taskViewModel = taskViewModel, onButtonClick = { onDismissRequest() }
            )
        }

        is ProgressState -> {
            // Dismiss requests are ignored while progress is below 1, so the dialog cannot be
            // closed while work is running. The LaunchedEffect in SettingsScreen closes it at 1.
            ProgressBarDialog(
                progressMessage = context.getString(R.string.processing),
                progress = currentProgressValue,
                onDismissRequest = { if (currentProgressValue >= 1f) onDismissRequest() }
            )
        }

        is ProgressState2 -> {
            // Shows the import progress taken from textScaleState, with the same rule that it can
            // be dismissed only at 1.
            ProgressBarDialog(
                progressMessage = context.getString(R.string.processing_text_scale),
                progress = initialTextScale,
                onDismissRequest = { if (initialTextScale >= 1f) onDismissRequest() }
            )
        }

        else -> {}
    }
}

/**
 * A composable function that displays a dialog for selecting the duration of postponement for snoozing a reminder.
 *
 * This dialog allows users to choose a predefined duration for postponing a reminder.
 * Upon selecting a duration, it updates the postponement time and dismisses the dialog.
 *
 * @param onDismissRequest A lambda executed when the dialog is dismissed.
 * @param context Android context for accessing resources.
 * @param postponeTimeInMillis The current postponement duration in milliseconds.
 * @param taskViewModel The ViewModel controlling task-related UI logic.
 * @param settingViewModel The ViewModel managing user preferences and settings.
 */
@Composable
fun SnoozeDurationDialog(
    onDismissRequest: () -> Unit,
    context: Context,
    postponeTimeInMillis: Long,
    taskViewModel: TaskViewModel,
    settingViewModel: SettingViewModel
) {
    // Values are milliseconds. For example, 5 minutes is 5 × 60_000 = 300_000. The labels are
    // fixed strings, not resources.
    val durations = listOf(
        Pair("5 minutes", 300_000L),
        Pair("10 minutes", 600_000L),
        Pair("15 minutes", 900_000L),
        Pair("30 minutes", 1_800_000L),
        Pair("1 hour", 3_600_000L)
    )

    // The current duration is preselected. A value outside the list, such as 120_000, falls back
    // to the first option, "5 minutes". Remembered without keys, so it is seeded once per dialog.
    val selectedDuration = remember {
        mutableStateOf(
            durations.firstOrNull { it.second == postponeTimeInMillis } ?: durations[0]
        )
    }

    // Selecting an option only updates local state. Confirming saves the value through
    // setSnoozeDuration and then closes the dialog.
    SelectionDialog(
        title = context.getString(R.string.select_snooze_duration),
        options = durations,
        selectedOption = selectedDuration.value,
        onOptionSelected = { duration -> selectedDuration.value = duration },
        onDismissRequest = onDismissRequest,
        onConfirm = {
            settingViewModel.setSnoozeDuration(selectedDuration.value.second)
            onDismissRequest()
        },
        context = context,
        taskViewModel = taskViewModel
    )
}

/** The row inside a settings card: icon, title, optional subtitle and description, and the switch when there is one. */
@Composable
fun SettingItemContent(iconRes: Int, title: String, subtitle: String?, description: String?, toggle: SwitchSetting?) {
    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        // The icon has no content description, so accessibility services skip it and read only the
        // texts.
        Icon(painterResource(iconRes), contentDescription = null, modifier = Modifier.size(24.dp))
        // weight(1f) gives the text column all remaining width, which pushes the switch to the end
        // of the row.
        Column(modifier = Modifier.weight(1f).padding(horizontal = 16.dp)) {
            Text(text = title, fontWeight = FontWeight.SemiBold)
            subtitle?.let { Text(text = it, fontSize = 12.sp) }
            description?.let { Text(text = it, fontSize = 12.sp) }
        }
        // A switch is drawn only when a SwitchSetting is given. Its callback receives the new
        // checked value, and the switch shows whatever isChecked the caller passes back after
        // recomposition.
        toggle?.let { Switch(checked = it.isChecked, onCheckedChange = it.onSwitchChange) }
    }
}
