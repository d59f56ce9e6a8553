package app.ui.components

import androidx.compose.runtime.Composable
import app.todo.reminder.ShowCategoryDialog
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** The category name dialog: the name being edited (null for a new category) and the title. */
@Composable
fun SelectionDialog(onDismiss: () -> Unit, onConfirm: (String) -> Unit, viewModel: TaskViewModel, name: String?, title: String) =
    ShowCategoryDialog(onDismiss, onConfirm, viewModel, name, title)
