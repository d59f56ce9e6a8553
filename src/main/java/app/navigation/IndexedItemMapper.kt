package app.navigation

/**
 * Key or content-type function of a lazy list: the selector's value for the item at the index.
 * The two-argument form has no list and hands the index itself to the selector. A null from the
 * selector (a list without content types) becomes Unit, one type for every item. variant names
 * the caller's slot and changes nothing.
 */
class IndexedItemMapper(
    private val items: List<*>?,
    private val variant: Int,
    private val selector: (Any?) -> Any?
) : (Int) -> Any {
    constructor(selector: (Any?) -> Any?, variant: Int) : this(null, variant, selector)

    override fun invoke(index: Int): Any = selector(if (items == null) index else items[index]) ?: Unit
}
