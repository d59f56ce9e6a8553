package app.ui

import android.content.Context
import androidx.compose.runtime.Composer
import app.navigation.callComposable
import com.talravel.todomaster.presentation.viewmodel.SettingViewModel
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The sort dialog in the compiled-call form that its decompiled restart lambda uses (ScreenContentLambda2 kind 0). */
fun SortSelectionDialog(
    onDismissRequest: () -> Unit,
    context: Context,
    taskViewModel: TaskViewModel,
    selectedSortOption: String,
    settingViewModel: SettingViewModel,
    composer: Composer,
    changed: Int,
) = callComposable(composer, changed) {
    SortSelectionDialog(onDismissRequest, context, taskViewModel, selectedSortOption, settingViewModel)
}
