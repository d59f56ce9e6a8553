package app.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import app.navigation.IndexedItemMapper

class LazyRowContent(
    private val items: List<Int>,
    private val selectedState: MutableState<Int?>,
    private val onClick: (Int) -> Unit,
    private val highlight: Int,
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // If the list is empty, no items are emitted.
        scope.items(
            count = items.size,
            key = SwitchLambda.keySelector?.let {
                // A key is supplied only when SwitchLambda.keySelector is set. Without a key,
                // items are tracked by position, so item state follows the index rather than the
                // item.
                IndexedItemMapper(
                    items,
                    4,
                    it,
                )
            },
            contentType = IndexedItemMapper(
                items,
                5,
                SwitchLambda.nullResult5,
            ),
            itemContent =
            LazyRowItemContent(
                items = items,
                selectedState,
                onClick,
                highlight,
            ),
        )
    }
}

/** LazyListScope.items with the key mapper typed as IndexedItemMapper builds it; a key, when given, is never null. */
private fun LazyListScope.items(
    count: Int,
    key: ((Int) -> Any?)?,
    contentType: (Int) -> Any?,
    itemContent: @Composable LazyItemScope.(Int) -> Unit,
) = items(count, key?.let { mapper -> { index: Int -> mapper(index)!! } }, contentType, itemContent)

/**
 * One entry of the row: the number, in [highlight] (an ARGB colour) when it is the selected one; a tap selects it and
 * hands it to [onClick] (as the editor's font-size row does).
 */
private fun LazyRowItemContent(
    items: List<Int>,
    selectedState: MutableState<Int?>,
    onClick: (Int) -> Unit,
    highlight: Int,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    Text(
        text = item.toString(),
        color = if (selectedState.value == item) Color(highlight) else MaterialTheme.colorScheme.onSurface,
        modifier = Modifier.clickable {
            selectedState.value = item
            onClick(item)
        },
    )
}
