package app.navigation

/**
 * A lazy list's per-index content type or key: mapper applied to the item at that index, as
 * LazyListScope.items(list, key, contentType) builds it. kind tells the call sites apart.
 */
class IndexedItemMapper<T>(
    private val items: List<T>,
    private val kind: Int,
    private val mapper: (T) -> Any?
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = mapper(items[index])
}
