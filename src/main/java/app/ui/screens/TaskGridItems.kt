package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.navigation.IndexedItemMapper
import app.theme.DefaultCategories
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskGridItems(private val viewModel: TaskViewModel, private val scope: CoroutineScope) {
    operator fun invoke(lazyGridScope: LazyGridScope) {
        // One grid cell per entry in DefaultCategories.categories. An empty list gives an empty
        // grid.
        lazyGridScope.items(
            count = DefaultCategories.categories.size,
            itemContent = ItemContentLambda(viewModel, scope),
            contentType = IndexedItemMapper(LazyItemLambdas.gridContentType, 3)
        )
    }
}
