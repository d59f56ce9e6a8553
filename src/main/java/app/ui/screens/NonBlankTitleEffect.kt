/*
 * Copies a new title into both the local title state and the view model, skipping blank input.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

internal class NonBlankTitleEffect(
    private val `$newTitle`: String,
    private val `$viewModel`: TaskViewModel,
    private val `$taskTitle$delegate`: MutableState<String>,
) {
    suspend operator fun invoke() {
        // Whitespace-only input such as "  " counts as blank and leaves both the state and the
        // view model untouched.
        if (!`$newTitle`.isBlank()) {
            `$taskTitle$delegate`.value = `$newTitle`
            `$viewModel`.title = `$newTitle`
        }
    }
}

/** The form's title, as the effect writes it. */
private var TaskViewModel.title: String
    get() = getTitle()
    set(value) = updateTitle(value)
