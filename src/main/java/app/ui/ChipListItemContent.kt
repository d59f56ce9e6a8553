package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SelectableChipColors
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Helper composable for the chip list item rendering
 */
fun DateTimeChipsList(
    names: List<String>,
    selectedColor: Color,
    selectedIndex: Int,
    selectedNames: List<String>,
    onChipSelected: (Int) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val name = names[index]
    val colors = SelectableChipColors(
        MaterialTheme.colorScheme.surfaceVariant,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.surfaceVariant,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.onSurface,
        selectedColor,
        MaterialTheme.colorScheme.surfaceVariant,
        MaterialTheme.colorScheme.surface,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.onSurface
    )
    
    val chipShape = RoundedCornerShape(16.dp)
    val chipModifier = Modifier.padding(horizontal = 4.dp)
    val isSelected = selectedIndex in 0 until selectedNames.size && selectedNames[selectedIndex] == name

    FilterChip(
        selected = isSelected,
        onClick = remember(onChipSelected, index) { { onChipSelected(index) } },
        label = { Text(text = name) },
        modifier = chipModifier,
        shape = chipShape,
        colors = colors
    )
}
