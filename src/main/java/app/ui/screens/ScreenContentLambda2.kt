/*
 * Holds up to three untyped arguments plus a kind code, and when invoked casts them back and
 * forwards them to one of four screen composables. The secondary constructors fix the slot order
 * and the kind. Callers must therefore supply arguments whose types match the casts in invoke, or
 * composition fails with a ClassCastException.
 */
package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import settings.SettingsScreenComposable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.talravel.todomaster.data.model.TaskModel
import app.ui.screens.SettingsSection as settingsSection
import app.ui.screens.TaskCompletionBarChart as taskCompletionBarChart

class ScreenContentLambda2(private val primary: Any?, private val secondary: Any?, private val tertiary: Any?, private val kind: Int) {
    /**
     * Stores the view model as primary, the modifier as secondary and the state as tertiary,
     * selecting kind 2, the bar chart.
     */
    constructor(modifier: Modifier, state: State<Map<String, Int>>, taskViewModel: TaskViewModel) : this(taskViewModel, modifier, state, 2)

    /**
     * Stores the view model as primary, the title as secondary and the content lambda as tertiary,
     * selecting kind 1, the settings section.
     */
    constructor(title: String, taskViewModel: TaskViewModel, content: @Composable ColumnScope.() -> Unit) : this(taskViewModel, title, content, 1)

    // The kind selects which composable the stored arguments are passed to
    @Composable
    operator fun invoke() {
        // Kind 0 and the fallback branch can only be reached through the primary constructor.
        when (this.kind) {
            0 -> PomodoroComplete(
                this.primary as TaskViewModel,
                this.secondary as PomodoroViewModel,
                this.tertiary as NavHostController
            )
            1 -> settingsSection(
                this.secondary as String,
                this.primary as TaskViewModel,
                this.tertiary as @Composable ColumnScope.() -> Unit
            )
            2 -> taskCompletionBarChart(
                this.secondary as Modifier,
                this.tertiary as State<List<TaskModel>>,
                this.primary as TaskViewModel
            )
            else -> SettingsScreenComposable.Content(
                primary as NavBackStackEntry,
                secondary as SaveableStateHolder,
                tertiary as @Composable () -> Unit
            )
        }
    }
}
