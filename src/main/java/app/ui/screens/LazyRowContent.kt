package app.ui.screens

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState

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
