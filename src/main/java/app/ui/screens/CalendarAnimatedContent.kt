package app.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

/**
 * Body of an AnimatedVisibility, and the scope is unused. The same selectedIds, viewModel and
 * expandedState feed the day cells built with variant 1.
 */
class CalendarAnimatedContent(
    val content: u3.n_2,
    val selectedIds: Set<*>,
    val viewModel: TaskViewModel,
    val expandedState: MutableState<Boolean>) :
    @Composable (AnimatedVisibilityScope) -> Unit
{
    @Composable
    override
    operator
    fun invoke(scope: AnimatedVisibilityScope) {
        // Applies 10.dp of padding on both the left and right.
        val modifier = Modifier.padding(horizontal = 10.dp)
        u3.f_2.b(
            modifier,
            content,
            false,
            false,
            false,
            null,
            null,
            CalendarDayContent(
                selectedIds,
                viewModel,
                expandedState,
                1),
            CalendarIconContent.headerContent,
            null,
            null,
            null)
    }
}
