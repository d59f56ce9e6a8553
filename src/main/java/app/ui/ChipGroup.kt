/*
 * Renders one chip per string in items inside a horizontal lazy row, passing flags as the selected
 * index and forwarding chip clicks to onChipClick.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

@Composable
fun ChipGroup(
    items: List<String>,
    flags: Int,
    taskViewModel: TaskViewModel,
    color: Color = taskViewModel.colorState.value,
    onChipClick: (Int) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
    ) {
        LazyRow(
            horizontalArrangement = Arrangement.End
        ) {
            // DateTimeChipsList builds a single item lambda that renders each index, with items
            // serving as both names and selectedNames.
            items(items.size, itemContent = DateTimeChipsList(
                names = items,
                selectedColor = color,
                selectedIndex = flags,
                selectedNames = items,
                onChipSelected = onChipClick
            ))
        }
    }
}
