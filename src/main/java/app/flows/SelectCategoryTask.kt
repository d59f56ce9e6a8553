package app.flows

import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/** A drawer category was picked: its name becomes the list's category label. */
suspend fun SelectCategoryTask(viewModel: TaskViewModel, title: String) {
    viewModel.categoryLabel.value = title
}
