/*
 * Builds one dropdown menu entry per category option and highlights the entry equal to the current
 * selection. Clicking an entry passes the view model, that option, and the shared selection and
 * expanded states to CategoryActionHandler.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.talravel.todomaster.presentation.viewmodel.TaskViewModel

class DrawerItem(
    private val options: State<List<String>>,
    private val selectedOption: MutableState<String>,
    private val viewModel: TaskViewModel,
    private val dropdownExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        options.value.forEach { option ->
            val isSelected = remember(selectedOption.value) { option == selectedOption.value }
            DropdownMenuItem(
                text = { MainScreenLambda(option, 0)() },
                onClick = CategoryActionHandler(viewModel, option, selectedOption, dropdownExpanded),
                modifier = Modifier.background(if (isSelected) MaterialTheme.colorScheme.surface else Color.Transparent)
            )
        }
    }
}
