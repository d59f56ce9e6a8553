package app.ui

/**
 * A lazy list's per-index content type when the items give none, as items(list) builds it: every
 * item has the null type. kind tells the call sites apart.
 */
class ListItemGetter(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
