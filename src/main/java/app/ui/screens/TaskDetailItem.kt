/*
 * Lays out a grid cell that holds a two-tab row labelled daily and weekly, with itemIndex marking
 * the selected tab. It hands the row a reset callback built over the selected date and displayed
 * week states.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.CallbackLambda2
import com.talravel.todomaster.R
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel
import java.util.Calendar

@Composable
fun LazyStaggeredGridItemScope.TaskDetailItem(
    context: Context,
    itemIndex: Int,
    taskViewModel: TaskViewModel,
    selectedDate: MutableState<*>,
    displayedWeek: MutableState<*>
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(PaddingValues(horizontal = 4.dp, vertical = 16.dp)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TaskTabButtons(
            selectedItemIndex = itemIndex,
            tabItems = listOf(
                context.getString(R.string.daily),
                context.getString(R.string.weekly)
            ),
            todayModifier = null,
            taskViewModel = taskViewModel,
            resetFilters = remember(selectedDate, displayedWeek) {
                CallbackLambda2(5, selectedDate, displayedWeek)
            }
        )
    }
}
