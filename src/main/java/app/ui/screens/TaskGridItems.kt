/*
 * Adds one lazy grid item per default color option. Each cell's content comes from
 * ItemContentLambda, built from the view model and coroutine scope. Each cell's content type comes
 * from IndexedItemMapper over the same list.
 */
package app.ui.screens

import androidx.compose.foundation.lazy.grid.LazyGridScope
import app.navigation.IndexedItemMapper
import app.theme.DefaultCategories
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import kotlinx.coroutines.CoroutineScope

class TaskGridItems(private val viewModel: TaskViewModel, private val scope: CoroutineScope) {
    /**
     * It needs a LazyGridScope receiver, so it is called from inside a lazy grid's content block.
     */
    operator fun invoke(lazyGridScope: LazyGridScope) {
        // One grid cell per entry in DefaultCategories.colorOptions. An empty list gives an empty
        // grid.
        lazyGridScope.items(
            count = DefaultCategories.colorOptions.size,
            itemContent = { ItemContentLambda(viewModel, scope)(this, it) },
            contentType = IndexedItemMapper(DefaultCategories.colorOptions, 3, LazyItemLambdas.nullResult3)
        )
    }
}
