/*
 * Packs the arguments of one of five screen-level composables into a single function object that
 * takes a composer and a changed value. Each typed constructor fixes the kind and spreads its
 * arguments over the generic context, primary, secondary and tertiary slots, in an order that
 * differs per kind. invoke switches on kind and casts each slot back to the type that branch
 * expects. A constructor and its branch must therefore change together, because a mismatch fails
 * only as a ClassCastException when the lambda runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui

import android.content.Context
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.graphics.Brush
import app.ui.screens.CategoryPickerLambda
import app.ui.screens.PomodoroScreen
import app.ui.screens.TaskDetailScreen
import app.ui.screens.colorSelectionBottomSheet
import app.todo.reminder.ShowCategoryDialog
import app.todo.reminder.WindowSize
import kotlinx.coroutines.CoroutineScope as G_2
import androidx.compose.animation.core.AnimationVector4D
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.talravel.todomaster.presentation.service.PomodoroService
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * The primary constructor is private, so slots can only be filled through the typed constructors
 * below.
 */
class ScreenContentLambda2 private constructor(
    val kind: Int,
    val taskViewModel: TaskViewModel,
    val context: Any?,
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val flags: Int,
) : (Composer, Int) -> Unit {

    constructor(
        model: TaskViewModel,
        scope: G_2,
        animatable: Animatable<Color, AnimationVector4D>,
        brush: Brush,
        context: Context,
        flags: Int,
    ) : this(1, model, context, scope, animatable, brush, flags)
    /**
     * The caller chooses the kind. 0 yields the sort dialog and any value outside 0 to 3 yields
     * the category dialog. host goes to context, action to primary, text to secondary and extra to
     * tertiary.
     */
    constructor(
        action: () -> Unit,
        host: Any?,
        model: TaskViewModel,
        text: String,
        extra: Any?,
        flags: Int,
        kind: Int,
    ) : this(kind, model, host, action, text, extra, flags)
    /**
     * Kind 2 keeps its PomodoroViewModel in context and the NavController in primary, whereas kind
     * 3 keeps its NavHostController in context.
     */
    constructor(
        navController: NavController,
        model: TaskViewModel,
        pomodoroViewModel: PomodoroViewModel,
        service: PomodoroService,
        settingViewModel: SettingViewModel,
        flags: Int,
    ) : this(2, model, pomodoroViewModel, navController, service, settingViewModel, flags)
    constructor(
        navController: NavHostController,
        windowSize: WindowSize,
        model: TaskViewModel,
        settingViewModel: SettingViewModel,
        onClick: ClickActionHandler,
        flags: Int,
    ) : this(3, model, navController, onClick, windowSize, settingViewModel, flags)

    /**
     * The incoming changed argument is ignored. Every branch sets the lowest bit of the stored
     * flags and passes them through updateChangedFlags, so each call forwards the same flags word.
     */
    override fun invoke(composer: Composer, changed: Int) = when (kind) {
        0 -> {
            SortSelectionDialog(
                primary as () -> Unit,
                context as Context,
                taskViewModel,
                secondary as String,
                tertiary as SettingViewModel,
                composer,
                updateChangedFlags(flags or 1),
            )
        }
        1 -> {
            colorSelectionBottomSheet(
                taskViewModel,
                primary as G_2,
                secondary as Animatable<Color, AnimationVector4D>,
                tertiary as Brush,
                context as Context,
                composer,
                updateChangedFlags(flags or 1),
            )
        }
        2 -> {
            PomodoroScreen(
                primary as NavController,
                taskViewModel,
                context as PomodoroViewModel,
                secondary as PomodoroService,
                tertiary as SettingViewModel,
                composer,
                updateChangedFlags(flags or 1),
            )
        }
        3 -> {
            // Slots are read in this order because kind 3's constructor stored the window size in
            // secondary and the click handler in primary.
            TaskDetailScreen(
                context as NavHostController,
                secondary as WindowSize,
                taskViewModel,
                tertiary as SettingViewModel,
                primary as ClickActionHandler,
                composer,
                updateChangedFlags(flags or 1),
            )
        }

        else -> ShowCategoryDialog(
            primary as () -> Unit,
            context as CategoryPickerLambda,
            taskViewModel,
            secondary as String,
            tertiary as String,
            composer,
            updateChangedFlags(flags or 1),
        )

    }
}
