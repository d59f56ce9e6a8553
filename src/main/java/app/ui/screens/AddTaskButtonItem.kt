/*
 * Draws an indented text button for the task list. Its click handler is a SearchResetAction built
 * from the view model, the state and the code 1, and its label comes from TextButtonIconContent
 * built with the context.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.SearchResetAction
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class AddTaskButtonItem(
    val viewModel: TaskViewModel,
    val state: MutableState<*>,
    val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The click handler is built on every recomposition rather than remembered, so each
        // composition passes a fresh handler object.
        TextButton(
            onClick = SearchResetAction(viewModel, state, 1),
            modifier = Modifier.padding(start = 32.dp)
        ) {
            TextButtonIconContent(context)()
        }
    }
}
