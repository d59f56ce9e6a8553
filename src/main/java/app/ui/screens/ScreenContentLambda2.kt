package app.ui.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import com.talravel.todomaster.presentation.viewmodel.PomodoroViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import settings.SettingsScreenComposable

/**
 * Arguments are stored untyped, and the casts happen only at composition. A slot holding the wrong
 * type for its kind throws ClassCastException there, not at construction.
 */
class ScreenContentLambda2(private val primary: Any?, private val secondary: Any?, private val tertiary: Any?, private val kind: Int) {
    /**
     * The arguments are reordered on storage: taskViewModel becomes primary and the modifier
     * becomes secondary, matching the casts in kind 2.
     */
    constructor(modifier: Modifier, state: State<Map<String, Int>>, taskViewModel: TaskViewModel) : this(taskViewModel, modifier, state, 2)

    /**
     * The title is stored as secondary and the view model as primary, matching the casts in kind
     * 1.
     */
    constructor(title: String, taskViewModel: TaskViewModel, content: @Composable ColumnScope.() -> Unit) : this(taskViewModel, title, content, 1)

    // The kind selects which composable the stored arguments are passed to
    @Composable
    operator fun invoke() {
        // Any kind other than 0, 1 or 2 falls through to the settings screen content.
        when (this.kind) {
            0 -> PomodoroComplete(
                this.primary as TaskViewModel,
                this.secondary as PomodoroViewModel,
                this.tertiary as p0.K_2
            )
            1 -> settingsSection(
                this.secondary as String,
                this.primary as TaskViewModel,
                this.tertiary as @Composable ColumnScope.() -> Unit
            )
            2 -> taskCompletionBarChart(
                this.secondary as Modifier,
                this.tertiary as State<Map<String, Int>>,
                this.primary as TaskViewModel
            )
            else -> SettingsScreenComposable.Content(
                primary as p0.m_2,
                secondary as SaveableStateHolder,
                tertiary as @Composable () -> Unit
            )
        }
    }
}
