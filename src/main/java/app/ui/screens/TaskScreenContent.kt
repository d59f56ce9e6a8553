/*
 * Packs the arguments of either TaskOverviewItem or LanguageSelectionDialog into one composable
 * lambda object. Each public constructor fixes the type tag and stores its arguments in the
 * untyped slots arg0 to arg2. invoke then casts them back according to that tag.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import com.talravel.todomaster.data.model.TaskModel
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import androidx.navigation.NavHostController as t
import app.ui.screens.LanguageSelectionDialog as languageSelectionDialog

internal class TaskScreenContent private constructor(
    private val type: Int,
    private val arg0: Any?,
    private val taskViewModel: TaskViewModel,
    private val arg1: Any?,
    private val onAction: () -> Unit,
    private val arg2: Any?,
    private val callback: () -> Unit,
    private val changedFlags: Int
) : @Composable () -> Unit {

    /**
     * Tag 0: arg0 is the task, arg1 the navigation controller and arg2 the snackbar host. callback
     * is typed TaskActionCallback here, so the cast in invoke holds.
     */
    constructor(
        task: TaskModel,
        taskViewModel: TaskViewModel,
        navController: t,
        onAction: () -> Unit,
        snackbarHostState: SnackbarHostState,
        callback: TaskActionCallback,
        changedFlags: Int
    ) : this(0, task, taskViewModel, navController, onAction, snackbarHostState, callback, changedFlags)

    /**
     * Tag 1: arg0 is the context, arg1 the settings view model and arg2 the label string.
     */
    constructor(
        onAction: () -> Unit,
        callback: () -> Unit,
        context: Context,
        settingViewModel: SettingViewModel,
        taskViewModel: TaskViewModel,
        label: String,
        changedFlags: Int
    ) : this(1, context, taskViewModel, settingViewModel, onAction, label, callback, changedFlags)

    @Composable
    override fun invoke() {
        // Any tag other than 0 takes the language dialog branch; because the primary constructor
        // is private, only the two constructors above set the tag, to 0 or 1.
        when (type) {
            0 -> TaskOverviewItem(
                arg0 as TaskModel,
                taskViewModel,
                arg1 as t,
                onAction,
                arg2 as SnackbarHostState,
                callback as TaskActionCallback
            )

            else -> languageSelectionDialog(
                onAction,
                callback,
                arg0 as Context,
                arg1 as SettingViewModel,
                taskViewModel,
                arg2 as String
            )
        }
    }
}
