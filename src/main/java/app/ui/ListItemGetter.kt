package app.ui

/**
 * A lazy list's per-index content type: every row of the list is the same kind of item, so each
 * index maps to null (one shared type, as items() gives by default). kind tells the call sites apart.
 */
class ListItemGetter(private val items: List<*>, private val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
