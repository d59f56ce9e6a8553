package app.ui.screens

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import app.ui.DraggableItem
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class ColorItemLambda(
    private val keys: List<String>,
    private val listState: app.ui.DragDropState,
    private val colorMap: State<Map<String, Color>>,
    private val countMap: State<Map<String, Int>>,
    private val selectedIndex: Int,
    private val context: Context,
    private val sheetState: MutableState<Any?>,
    private val dialogState: MutableState<Any?>,
    private val viewModel: TaskViewModel,
    private val nameState: MutableState<Any?>,
    private val dateState: MutableState<Any?>,
    private val priorityState: MutableState<Any?>,
    private val reminderState: MutableState<Any?>
) {
    @Composable
    operator fun invoke(lazyItemScope: androidx.compose.foundation.lazy.LazyItemScope, index: Int) {
        // The index must lie within keys, or the lookup throws. The same index is passed to
        // DraggableItem so drag tracking matches this key.
        val key = keys[index]
        // A key missing from colorMap falls back to gray. A key missing from countMap falls back
        // to 0. A category absent from either map still renders.
        val color = colorMap.value[key] ?: Color.Gray
        val count = countMap.value[key] ?: 0
        // The row content goes inside DraggableItem, so the whole category row moves during a
        // drag.
        DraggableItem(
            scope = lazyItemScope,
            state = listState,
            index = index,
            modifier = androidx.compose.ui.Modifier
        ) {
            CategoryRowContent(
                color = color,
                categoryName = key,
                selectedIndex = selectedIndex,
                count = count,
                context = context,
                sheetState = sheetState,
                dialogState = dialogState,
                viewModel = viewModel,
                nameState = nameState,
                dateState = dateState,
                priorityState = priorityState,
                reminderState = reminderState
            )
        }
    }
}
