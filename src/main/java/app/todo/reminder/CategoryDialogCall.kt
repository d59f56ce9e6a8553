package app.todo.reminder

import androidx.compose.runtime.Composer
import app.navigation.callComposable
import app.ui.screens.CategoryPickerLambda
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The category dialog in the compiled-call form that its decompiled restart lambda uses (app.ui.ScreenContentLambda2's last kind). */
internal fun ShowCategoryDialog(
    onDismissRequest: () -> Unit,
    onButtonClick: CategoryPickerLambda,
    taskViewModel: TaskViewModel,
    defaultText: String?,
    colorValue: String?,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) {
    ShowCategoryDialog(onDismissRequest, onButtonClick, taskViewModel, defaultText, colorValue)
}
